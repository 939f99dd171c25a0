package org.telegram.utils.twidget;

/** Polling of one widget's public data: the request in flight, the last hash and the period. */
public final class WidgetRequest {
    public final int accountId;
    public final long widgetId;
    public long hash;
    public int requestId;
    public int periodSeconds = 30;
    public final WidgetTask3 refreshRunnable = new WidgetTask3(this, 1);

    public WidgetRequest(int accountId, long widgetId, long hash) {
        this.accountId = accountId;
        this.widgetId = widgetId;
        this.hash = hash;
    }
}
