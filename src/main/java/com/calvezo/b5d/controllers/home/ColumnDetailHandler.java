/*
 * Drives the column detail fragment's progress dialog from messages: code 0 shows it, code 1 hides
 * it, and other codes change nothing. ColumnDetailChromeClient sends 1 when a page finishes
 * loading.
 */
package com.calvezo.b5d.controllers.home;

import android.os.Handler;
import android.os.Message;

class ColumnDetailHandler extends Handler
{
    final WebViewActivity.ColumnDetailFragment fragment;

    ColumnDetailHandler( com.calvezo.b5d.controllers.home.WebViewActivity.ColumnDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                fragment.progressDialog.show();
                break;
 
            case 1:
                // hide() keeps the dialog so a later code 0 can show it again.
                fragment.progressDialog.hide();
                break;
        }
        super.handleMessage(msg);
    }
}
