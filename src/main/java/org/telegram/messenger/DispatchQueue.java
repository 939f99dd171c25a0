/*
 * Runs posted tasks one after another on a single named daemon thread, optionally after a delay in
 * milliseconds, and keeps pending ones so they can be cancelled.
 */
package org.telegram.messenger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A named background thread that runs posted tasks in order. */
public class DispatchQueue {
    private final ScheduledThreadPoolExecutor executor;
    /**
     * One entry per runnable; posting the same runnable again before it runs replaces its entry,
     * so cancelRunnable then reaches only the latest.
     */
    private final Map<Runnable, Future<?>> pending = new ConcurrentHashMap<>();

    public DispatchQueue(String name) {
        executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    public void postRunnable(Runnable runnable) {
        postRunnable(runnable, 0);
    }

    public void postRunnable(Runnable runnable, long delay) {
        pending.put(runnable, executor.schedule(() -> {
            // Removed before running, so cancelling a task that has started finds nothing.
            pending.remove(runnable);
            try {
                runnable.run();
            } catch (Throwable e) {
                FileLog.error(e);
            }
        }, delay, TimeUnit.MILLISECONDS));
    }

    public void cancelRunnable(Runnable runnable) {
        Future<?> f = pending.remove(runnable);
        if (f != null) {
            // false: a task already running is not interrupted.
            f.cancel(false);
        }
    }
}
