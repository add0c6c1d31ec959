/*
 * Sends each link the column detail web view would follow to the fragment's loadLink, and returns
 * true so the web view itself does not load that URL.
 */
package com.calvezo.b5d.controllers.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ColumnDetailWebViewClient extends WebViewClient
{
    final WebViewActivity.ColumnDetailFragment fragment;

    ColumnDetailWebViewClient( com.calvezo.b5d.controllers.home.WebViewActivity.ColumnDetailFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
  
    public boolean shouldOverrideUrlLoading(WebView webview, String link)
    {
        fragment.loadLink(webview, link);
        return true;
    }
}
