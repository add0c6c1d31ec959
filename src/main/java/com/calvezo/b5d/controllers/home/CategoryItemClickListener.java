/*
 * Applies a category picked in the category dialog to the filter screen: the item's name becomes
 * the category view's text, and its category id is stored as the view's tag.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

import com.calvezo.b5d.models.GoodsClassifyItem;

import java.util.List;

class CategoryItemClickListener implements android.content.DialogInterface.OnClickListener
{
    final CategoryListCallback parent;
    final List items;

    CategoryItemClickListener( CategoryListCallback parent, List list){
        this.parent = parent;
        items = list;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The index is the dialog position, used directly into the list the callback passed in.
        parent.parent.activity.categoryView.setText(((GoodsClassifyItem)items.get(which)).getCategory_name());
        parent.parent.activity.categoryView.setTag(((GoodsClassifyItem)items.get(which)).getCategory_id());
    }
}
