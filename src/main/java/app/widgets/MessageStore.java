package app.widgets;

import android.content.DialogInterface;
import android.os.SystemClock;

/** Dismiss listener of the options dialog; kind 0 records when it was closed. */
public final class MessageStore implements DialogInterface.OnDismissListener {
    public static long lastDismissTime;
    public final int kind;

    public MessageStore(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 0) {
            lastDismissTime = SystemClock.elapsedRealtime();
        }
    }
}
