/*
 * Applies a country picked in the area dialog to the filter screen: the item's name becomes the
 * region view's text, and its country id becomes the view's tag.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

import com.calvezo.b5d.models.AreaItem;

import java.util.List;

class AreaItemClickListener implements android.content.DialogInterface.OnClickListener
{
    final AreaListCallback parent;
    final List items;

    AreaItemClickListener( AreaListCallback parent, List list){
        this.parent = parent;
        items = list;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The index is the dialog position; the labels were built in the same order as items, so
        // it points at the chosen area.
        parent.parent.activity.regionView.setText(((AreaItem)items.get(which)).getCountry_name());
        parent.parent.activity.regionView.setTag(((AreaItem)items.get(which)).getCountry_id());
    }
}
