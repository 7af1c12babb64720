/*
 * Binds a Notifi to its row: the nicon URL is loaded into R.id.img, and title, message and
 * notifidate are set as text in R.id.title, R.id.message and R.id.date.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;

import com.belrovik.R;
import com.belrovik.models.Notifi;

import java.util.ArrayList;

public class NotifiAdapter extends ItemAdapter<Notifi> {

    public NotifiAdapter(Context context, int resource, ArrayList<Notifi> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, Notifi item) {
        image(row, item.getNicon());
        text(row, R.id.title, item.getTitle());
        text(row, R.id.message, item.getMessage());
        text(row, R.id.date, item.getNotifidate());
    }
}
