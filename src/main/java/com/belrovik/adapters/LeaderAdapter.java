/*
 * Binds a Leader to its row: rank, username and point are set as text, and the avatar URL is
 * loaded into R.id.img through ItemAdapter.image.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;

import com.belrovik.R;
import com.belrovik.models.Leader;

import java.util.ArrayList;

public class LeaderAdapter extends ItemAdapter<Leader> {

    public LeaderAdapter(Context context, int resource, ArrayList<Leader> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, Leader item) {
        text(row, R.id.rank, item.getRank());
        image(row, item.getAvatar());
        text(row, R.id.username, item.getUsername());
        text(row, R.id.point, item.getPoint());
    }
}
