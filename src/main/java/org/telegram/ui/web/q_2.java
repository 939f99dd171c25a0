package org.telegram.ui.web;

/** Kind 1: shows a bot's web view again after it faded out for a reload. */
public class q_2 implements Runnable {
    public final w0_2 web;
    public final int kind;

    public q_2(w0_2 web, int kind) {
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
