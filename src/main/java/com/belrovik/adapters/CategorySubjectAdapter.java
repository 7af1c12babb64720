/*
 * Binds a CategorySubject to a row with two views: the img URL loaded into R.id.img and the title
 * as text.
 */
package com.belrovik.adapters;

import android.content.Context;
import android.view.View;

import com.belrovik.R;
import com.belrovik.models.CategorySubject;

import java.util.ArrayList;

public class CategorySubjectAdapter extends ItemAdapter<CategorySubject> {

    public CategorySubjectAdapter(Context context, int resource, ArrayList<CategorySubject> list) {
        super(context, resource, list);
    }

    @Override
    void show(View row, CategorySubject item) {
        image(row, item.getImg());
        text(row, R.id.title, item.getTitle());
    }
}
