/*
 * Writes the country chosen in the CountryListCallback picker into the search screen's
 * countryText.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

import com.calvezo.b5d.models.AreaItem;

import java.util.List;

class CountrySelectListener implements DialogInterface.OnClickListener {
    final CountryListCallback callback;
    final List countries;
    CountrySelectListener(CountryListCallback callback, List countries) {
        this.callback = callback;
        this.countries = countries;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The name is shown as the text, and which indexes the same list the picker rows were
        // built from.
        callback.listener.activity.countryText.setText(((AreaItem)countries.get(which)).getCountry_name());
        // The tag holds the country_id, which SearchQueryListener sends as region_id only when the
        // text is not empty.
        callback.listener.activity.countryText.setTag(((AreaItem)countries.get(which)).getCountry_id());
    }
}
