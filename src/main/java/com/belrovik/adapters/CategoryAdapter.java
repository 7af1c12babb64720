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
import com.belrovik.models.Category;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter<Category> {

    private final int resource;

    public CategoryAdapter(Context context, int resource, ArrayList<Category> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        Category item = getItem(position);
        Glide.with(getContext()).load(item.getImg()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.ctrue)).setText(item.getCtrue());
        ((TextView) convertView.findViewById(R.id.cfalse)).setText(item.getCfalse());
        ((TextView) convertView.findViewById(R.id.cna)).setText(item.getCna());
        return convertView;
    }
}
