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
import com.belrovik.models.CategorySubject;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategorySubjectAdapter extends ArrayAdapter<CategorySubject> {

    private final int resource;

    public CategorySubjectAdapter(Context context, int resource, ArrayList<CategorySubject> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        CategorySubject item = getItem(position);
        Glide.with(getContext()).load(item.getImg()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        return convertView;
    }
}
