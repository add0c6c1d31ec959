package com.calvezo.b5d.controllers.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calvezo.b5d.R;
import com.calvezo.b5d.controllers.base.YCBaseFragment;
import com.calvezo.b5d.controllers.base.YCBaseFragmentActivity;

/**
 * Shows the web page of the "link" extra under the "bar_title" extra.
 */
public class WebViewActivity extends YCBaseFragmentActivity {

    String link;
    String barTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.containerForWebView, new ColumnDetailFragment()).commit();
        }
        if (getActionBar() != null) {
            getActionBar().setTitle(barTitle);
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void bindParam(Bundle bundle) {
        link = bundle.getString("link");
        barTitle = bundle.getString("bar_title");
    }

    public static class ColumnDetailFragment extends YCBaseFragment {

        ColumnDetailHandler handler;
        ProgressDialog progressDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_web_view, container, false);
            WebView webView = (WebView) rootView.findViewById(R.id.webViewColumn);
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getString(R.string.dataLoading));
            handler = new ColumnDetailHandler(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new ColumnDetailWebViewClient(this));
            webView.setWebChromeClient(new ColumnDetailChromeClient(this));
            loadLink(webView, ((WebViewActivity) getActivity()).link);
            return rootView;
        }

        void loadLink(WebView webView, String link) {
            handler.sendEmptyMessage(0);
            webView.loadUrl(link);
        }
    }
}
