package app.events;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the threads of a pool by kind: 6 the widget engine, 7 the widget workers. */
public final class PoolThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger count = new AtomicInteger();

    public PoolThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable r) {
        String name = kind == 6 ? "widget-engine" : "widget-worker-" + count.incrementAndGet();
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }
}
