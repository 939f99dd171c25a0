package app.events;

import android.os.Handler;

/** Wraps a Handler; obtainMessage hands out messages that can go back to a small pool. */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }

    public PendingMessage obtainMessage(int what) {
        return PendingMessage.obtain(handler.obtainMessage(what));
    }
}
