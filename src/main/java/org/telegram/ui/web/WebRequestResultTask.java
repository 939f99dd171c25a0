package org.telegram.ui.web;

import app.dispatch.WebRequestContext;
import org.telegram.tgnet.TLObject;

/** Tells a bot's page (still at the request's address) whether its request got an answer. */
public class WebRequestResultTask implements Runnable {
    public final BotWebView web;
    public final TLObject response;
    public final WebRequestContext request;
    public final String event;
    public final String data;

    public WebRequestResultTask(BotWebView web, TLObject response, WebRequestContext request, String event, String data) {
        this.web = web;
        this.response = response;
        this.request = request;
        this.event = event;
        this.data = data;
    }

    @Override
    public void run() {
        if (request != null && request.url != null && !request.url.equals(web.url)) {
            return;
        }
        web.notifyEvent(event, response != null ? (data != null ? data : "{\"ok\":true}") : "{\"ok\":false}");
    }
}
