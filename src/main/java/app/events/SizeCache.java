package app.events;

import java.util.concurrent.ThreadFactory;

/** Thread factory of the voice recorder: kind 8 for file work, 9 for encoder output. */
public final class SizeCache implements ThreadFactory {
    public final int kind;

    public SizeCache(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, kind == 8 ? "recorder-io" : "recorder-output");
        thread.setDaemon(true);
        return thread;
    }
}
