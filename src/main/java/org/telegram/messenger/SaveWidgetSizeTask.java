/*
 * Inserts one row into widget_heights holding the dialog, widget id, drawn size, anchor and the
 * current time in Unix seconds. Any exception goes to the storage's error handler instead of the
 * caller.
 */
package org.telegram.messenger;

/** Kind 1, on the storage queue: records a size a widget was drawn at, newest last by date. */
public class SaveWidgetSizeTask implements Runnable {
    public final AccountMessageHub storage;
    public final long dialogId;
    public final int widgetId;
    public final int width;
    public final int height;
    public final int anchor;
    public final int kind;

    public SaveWidgetSizeTask(AccountMessageHub storage, long dialogId, int widgetId, int width, int height, int anchor, int kind) {
        this.storage = storage;
        this.dialogId = dialogId;
        this.widgetId = widgetId;
        this.width = width;
        this.height = height;
        this.anchor = anchor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            // The values follow the table's column order; the final one is the current time in
            // seconds, derived from milliseconds.
            storage.database.executeFast("INSERT INTO widget_heights VALUES(?, ?, ?, ?, ?, ?)", dialogId, widgetId, width, height, anchor,
                    (int) (System.currentTimeMillis() / 1000));
        } catch (Exception e) {
            storage.handleError(e);
        }
    }
}
