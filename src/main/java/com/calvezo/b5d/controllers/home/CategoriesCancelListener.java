/*
 * Cancel button handler for the category picker built by CategoriesCallback; it just cancels the
 * dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.content.DialogInterface;

class CategoriesCancelListener implements DialogInterface.OnClickListener {
    final CategoriesCallback callback;
    CategoriesCancelListener(CategoriesCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
