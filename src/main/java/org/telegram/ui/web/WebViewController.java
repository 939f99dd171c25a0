/*
 * Loads each request's address into the container's web view and, once that page finishes loading,
 * marks progressState inactive and tells it to update. handleRequest must call loadUrl before
 * getWebView, since the container makes the web view only on its first load.
 */
package org.telegram.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import dispatch.PendingRequest;
import state.ProgressState;

/** Runs the requests a page makes in the web view, showing progress meanwhile. */
public class WebViewController {
    public final WebViewContainer container;
    public final ProgressState progressState = new ProgressState();
    public WebViewDelegate delegate;

    public WebViewController(WebViewContainer container) {
        this.container = container;
    }

    public void handleRequest(PendingRequest request) {
        container.loadUrl(request.url);
        container.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressState.active = false;
                progressState.update();
            }
        });
    }
}
