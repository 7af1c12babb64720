package com.belrovik.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belrovik.R;
import com.belrovik.models.Joker;

import java.util.ArrayList;

public class JokerAdapter extends ArrayAdapter<Joker> {

    private final int resource;

    public JokerAdapter(Context context, int resource, ArrayList<Joker> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Joker item = getItem(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.subtitle)).setText(item.getSubtitle());
        ((TextView) convertView.findViewById(R.id.amount)).setText(item.getAmount());
        return convertView;
    }
}
