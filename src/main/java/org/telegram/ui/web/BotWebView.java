package org.telegram.ui.web;

import android.content.Context;

import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;

/** The web view of a bot's app: the account (a0), the bot and its page; events go to the page. */
public class BotWebView extends WebViewContainer {
    public int a0;
    public long botId;
    public TLRPC.User botUser;
    public String url;

    public BotWebView(Context context, int account) {
        super(context);
        a0 = account;
    }

    public void setBotUser(TLRPC.User user) {
        botUser = user;
    }

    /** Opens the app of the bot for the account again. */
    public void s(int account, long botId) {
        a0 = account;
        this.botId = botId;
        if (url != null) {
            loadUrl(url);
        }
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        super.loadUrl(url);
    }

    /** Tells the page about an event, with its data as JSON. */
    public void notifyEvent(String event, String json) {
        if (webView == null || event == null) {
            return;
        }
        String script = "window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event) + ", {detail: " + (json == null ? "null" : json) + "}));";
        webView.evaluateJavascript(script, null);
    }
}
