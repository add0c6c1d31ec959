/*
 * Reports the column detail web view's load progress to the fragment: at 100 it sends message 1 to
 * the fragment's handler, which hides the progress dialog.
 */
package com.calvezo.b5d.controllers.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ColumnDetailChromeClient extends WebChromeClient
{
    final WebViewActivity.ColumnDetailFragment fragment;

    ColumnDetailChromeClient( com.calvezo.b5d.controllers.home.WebViewActivity.ColumnDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    public void onProgressChanged(WebView view, int newProgress)
    {
        // Progress values below 100 send nothing.
        if (newProgress == 100)
            fragment.handler.sendEmptyMessage(1);

        super.onProgressChanged(view, newProgress);
    }
}
