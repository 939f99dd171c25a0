package org.telegram.ui.web;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

/** Holds the web view of a page, once it is made. */
public class WebViewContainer extends FrameLayout {
    protected WebView webView;

    public WebViewContainer(Context context) {
        super(context);
    }

    public WebView getWebView() {
        return webView;
    }

    /** Makes the web view and opens the address in it. */
    public void loadUrl(String url) {
        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        webView.loadUrl(url);
    }
}
