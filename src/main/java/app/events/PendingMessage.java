/*
 * Recycles wrappers around handler Messages through a static pool of at most 50, shared by all
 * threads and guarded by a lock on the pool itself.
 */
package app.events;

import android.os.Message;

import java.util.ArrayList;

/** A message taken from HandlerHolder; recycle returns the wrapper to the pool. */
public final class PendingMessage {
    private static final ArrayList<PendingMessage> pool = new ArrayList<>(50);
    public Message message;

    static PendingMessage obtain(Message message) {
        PendingMessage pending;
        synchronized (pool) {
            pending = pool.isEmpty() ? new PendingMessage() : pool.remove(pool.size() - 1);
        }
        pending.message = message;
        return pending;
    }

    public void recycle() {
        // message is cleared before pooling so a pooled wrapper holds no Message; once 50 wrappers
        // are pooled, extra ones are simply not kept.
        message = null;
        synchronized (pool) {
            if (pool.size() < 50) {
                pool.add(this);
            }
        }
    }
}
