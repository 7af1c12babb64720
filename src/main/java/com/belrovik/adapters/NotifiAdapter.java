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
import com.belrovik.models.Notifi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NotifiAdapter extends ArrayAdapter<Notifi> {

    private final int resource;

    public NotifiAdapter(Context context, int resource, ArrayList<Notifi> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Notifi item = getItem(position);
        Glide.with(getContext()).load(item.getNicon()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.message)).setText(item.getMessage());
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getNotifidate());
        return convertView;
    }
}
