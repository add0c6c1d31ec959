/*
 * Opens a dialog with three ways to mark a task goods item when a row's mark button is clicked.
 * The clicked view is handed to MarkStatusItemListener, which reads the item id from its tag and
 * sends the chosen status. The cancel button only closes the dialog.
 */
package com.calvezo.app.controllers.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.calvezo.b5d.R;

class MarkStatusClickListener implements View.OnClickListener {
    final TaskGoodsFragment fragment;
    MarkStatusClickListener(TaskGoodsFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // The order of these labels fixes the status sent: position 0 sends "1", 1 sends "2" and 2
        // sends "3".
        String[] strArray = {this.fragment.getString(R.string.text_not_cash), this.fragment.getString(R.string.text_purchased),
                this.fragment.getString(R.string.text_not_goods)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.context);
        builder.setTitle(this.fragment.getString(R.string.text_choose_marker_way));
        DialogInterface.OnClickListener itemListener = new MarkStatusItemListener(this, v);
        DialogInterface.OnClickListener cancelListener = new MarkStatusCancelListener(this);
        builder.setItems(strArray, itemListener).setNegativeButton(this.fragment.getString(R.string.button_cancel),
                cancelListener);
        builder.show();
    }
}
