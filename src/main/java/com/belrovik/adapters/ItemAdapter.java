/*
 * Base class shared by the list adapters. getView inflates the constructor's row layout only when
 * no recycled row is passed in, then hands the row and its item to the subclass's show. show fills
 * the row through the static text helper and the Glide-backed image helper, which always targets
 * R.id.img.
 */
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
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/** A list adapter over one item layout; each subclass shows its item's fields in a row. */
abstract class ItemAdapter<T> extends ArrayAdapter<T> {

    private final int resource;

    ItemAdapter(Context context, int resource, ArrayList<T> list) {
        super(context, resource, list);
        this.resource = resource;
    }

    abstract void show(View row, T item);

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already has the layout. show must set every view on each call, or values
        // from the previous item stay visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        show(convertView, getItem(position));
        return convertView;
    }

    static void text(View row, int id, String value) {
        ((TextView) row.findViewById(id)).setText(value);
    }

    void image(View row, String url) {
        Glide.with(getContext()).load(url).into((ImageView) row.findViewById(R.id.img));
    }
}
