/*
 * Negative-button handler that showAlert attaches when a caller gives button text but no listener.
 */
package com.calvezo.b5d.utils;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
