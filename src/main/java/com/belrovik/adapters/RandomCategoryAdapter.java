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
import com.belrovik.models.RandomCategory;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class RandomCategoryAdapter extends ArrayAdapter<RandomCategory> {

    private final int resource;

    public RandomCategoryAdapter(Context context, int resource, ArrayList<RandomCategory> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        RandomCategory item = getItem(position);
        Glide.with(getContext()).load(item.getImg()).into((ImageView) convertView.findViewById(R.id.img));
        ((TextView) convertView.findViewById(R.id.title)).setText(item.getTitle());
        ((ImageView) convertView.findViewById(R.id.check)).setImageResource(
                item.getSelected().equals("1") ? R.drawable.reg_check_on : R.drawable.reg_check_off);
        return convertView;
    }
}
