/*
 * Holds the picked rows with their notify flag and schedule date until run(), which hands them to
 * the layout's host for sending and only then dismisses the layout's parent alert.
 */
package actions;

import java.util.ArrayList;

import org.telegram.ui.Components.MediaPickerLayout;

/**
 * Kind 2: sends the picked media rows once the chat's attachment limit check has passed.
 */
public final class DeferredAction implements Runnable {
    public final int scheduleDate;
    public final int kind;
    public final MediaPickerLayout layout;
    public final ArrayList rows;
    public final boolean notify;

    public DeferredAction(int scheduleDate, int kind, MediaPickerLayout layout, ArrayList rows, boolean notify) {
        this.scheduleDate = scheduleDate;
        this.kind = kind;
        this.layout = layout;
        this.rows = rows;
        this.notify = notify;
    }

    @Override
    public void run() {
        layout.host.sendMediaRows(rows, notify, scheduleDate);
        layout.parentAlert.dismiss();
    }
}
