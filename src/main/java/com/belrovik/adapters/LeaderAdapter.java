package com.belrovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrovik.R;
import com.belrovik.models.Leader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class LeaderAdapter extends ArrayAdapter<Leader> {

    private final int resource;

    public LeaderAdapter(Context context, int resource, ArrayList<Leader> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Leader item = getItem(position);
        ((TextView) convertView.findViewById(R.id.rank)).setText(item.getRank());
        Glide.with(getContext()).load(item.getAvatar()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.username)).setText(item.getUsername());
        ((TextView) convertView.findViewById(R.id.point)).setText(item.getPoint());
        return convertView;
    }
}
