/*
 * Switches the home fragment to the tapped country. It stores that area's country_id, then
 * refreshes the area adapter and reloads recommendations.
 */
package com.calvezo.b5d.controllers.home;

import android.view.View;
import android.widget.AdapterView;

import com.calvezo.b5d.models.AreaItem;

class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final HomeMainFragment fragment;
    CountryItemClickListener(HomeMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes fragment.areas directly, so the list must show the areas in that list's
        // order.
        AreaItem area = (AreaItem)fragment.areas.get(position);
        fragment.countryId = area.getCountry_id();
        fragment.refreshAreaAdapter();
        fragment.loadRecommends();
    }
}
