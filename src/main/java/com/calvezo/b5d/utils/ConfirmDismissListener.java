/*
 * Button handler that only dismisses its dialog, used for showAlert's single confirm button.
 */
package com.calvezo.b5d.utils;

import android.content.DialogInterface;

final class ConfirmDismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
