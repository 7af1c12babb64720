/*
 * Binds a Joker to a text-only row: title, subtitle and amount go into R.id.title, R.id.subtitle
 * and R.id.amount; no image is loaded.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;

import com.belrovik.R;
import com.belrovik.models.Joker;

import java.util.ArrayList;

public class JokerAdapter extends ItemAdapter<Joker> {

    public JokerAdapter(Context context, int resource, ArrayList<Joker> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, Joker item) {
        text(row, R.id.title, item.getTitle());
        text(row, R.id.subtitle, item.getSubtitle());
        text(row, R.id.amount, item.getAmount());
    }
}
