/*
 * Binds a Category to its row: image loads the img URL into R.id.img, and the title, ctrue, cfalse
 * and cna values are set as text, so the row layout needs all five ids.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;

import com.belrovik.R;
import com.belrovik.models.Category;

import java.util.ArrayList;

public class CategoryAdapter extends ItemAdapter<Category> {

    public CategoryAdapter(Context context, int resource, ArrayList<Category> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, Category item) {
        image(row, item.getImg());
        text(row, R.id.title, item.getTitle());
        text(row, R.id.ctrue, item.getCtrue());
        text(row, R.id.cfalse, item.getCfalse());
        text(row, R.id.cna, item.getCna());
    }
}
