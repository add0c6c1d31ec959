/*
 * Negative-button handler for showItemAlert that only dismisses the dialog when no listener is
 * passed.
 */
package com.calvezo.b5d.utils;

import android.content.DialogInterface;

final class ItemNegativeDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
