package org.telegram.utils.twidget;

import org.telegram.tgnet.TLRPC;

/**
 * A widget's wallet call, sent to its bot once the wallet step has finished: the bot's answer goes
 * back to the widget under widgetId.
 */
public final class StateInitRequest implements Runnable {
    public final WidgetMessageMedia media;
    public final WidgetView controller;
    public final long widgetId;
    public final byte[] payload;

    public StateInitRequest(WidgetMessageMedia media, WidgetView controller, long widgetId, byte[] payload) {
        this.media = media;
        this.controller = controller;
        this.widgetId = widgetId;
        this.payload = payload;
    }

    @Override
    public void run() {
        TLRPC.TL_widgetQueryTypeData query = new TLRPC.TL_widgetQueryTypeData();
        query.with_wallet = true;
        WidgetCache.queryWidget(media, controller, widgetId, query, payload);
    }
}
