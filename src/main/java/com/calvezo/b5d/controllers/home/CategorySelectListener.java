/*
 * Writes the category chosen in the search form of CategoryListCallback into the search screen's
 * classifyText.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class CategorySelectListener implements DialogInterface.OnClickListener {
    final CategoryListCallback callback;
    final List categories;
    CategorySelectListener(CategoryListCallback callback, List categories) {
        this.callback = callback;
        this.categories = categories;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is shown as the text, and which indexes the same list the picker rows came
        // from.
        callback.listener.activity.classifyText.setText(((GoodsClassifyItem)categories.get(which)).getCategory_name());
        // The tag holds the category_id, which SearchQueryListener reads only when the text is not
        // empty.
        callback.listener.activity.classifyText.setTag(((GoodsClassifyItem)categories.get(which)).getCategory_id());
    }
}
