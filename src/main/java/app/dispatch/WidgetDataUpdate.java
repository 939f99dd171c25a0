package app.dispatch;

import org.telegram.messenger.AccountMessageHub;

/**
 * Stores the public data of a bot widget in a chat, with the hash it came with, in the account's
 * message store.
 */
public final class WidgetDataUpdate implements Runnable {
    public final AccountMessageHub hub;
    public final int widgetIndex;
    public final long chatId;
    public final String data;
    public final long hash;
    public final Object extra;

    public WidgetDataUpdate(AccountMessageHub hub, int widgetIndex, long chatId, String data, long hash, Object extra) {
        this.hub = hub;
        this.widgetIndex = widgetIndex;
        this.chatId = chatId;
        this.data = data;
        this.hash = hash;
        this.extra = extra;
    }

    @Override
    public void run() {
        hub.saveWidgetData(chatId, widgetIndex, data, hash);
    }
}
