/*
 * Cancel button handler for the country picker built by CountryListCallback; it cancels the
 * dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

class CountryCancelListener implements DialogInterface.OnClickListener {
    final CountryListCallback callback;
    CountryCancelListener(CountryListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
