/*
 * Item-tap handler that only dismisses the dialog, used by showItemAlert without listener.
 */
package com.calvezo.b5d.utils;

import android.content.DialogInterface;

final class ItemDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
