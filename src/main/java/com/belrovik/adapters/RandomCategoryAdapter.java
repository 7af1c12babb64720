/*
 * Binds a RandomCategory row: image and title as in the other adapters, plus a check icon set from
 * the item's selected value each time the row is shown.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrovik.R;
import com.belrovik.models.RandomCategory;

import java.util.ArrayList;

public class RandomCategoryAdapter extends ItemAdapter<RandomCategory> {

    public RandomCategoryAdapter(Context context, int resource, ArrayList<RandomCategory> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, RandomCategory item) {
        image(row, item.getImg());
        text(row, R.id.title, item.getTitle());
        ((ImageView) row.findViewById(R.id.check)).setImageResource(
                item.getSelected().equals("1") ? R.drawable.reg_check_on : R.drawable.reg_check_off);
    }
}
