package org.telegram.ui.web;

/** Kind 1: shows a bot's web view again after it faded out for a reload. */
public class WebViewShowTask implements Runnable {
    public final BotWebView web;
    public final int kind;

    public WebViewShowTask(BotWebView web, int kind) {
        this.web = web;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (web.getWebView() != null) {
            web.getWebView().animate().cancel();
            web.getWebView().animate().alpha(1f).start();
        }
    }
}
