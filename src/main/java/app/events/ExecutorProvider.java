package app.events;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread shared by the media helpers for short jobs off the main thread. */
public final class ExecutorProvider {
    private static ExecutorService executor;

    private ExecutorProvider() {
    }

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "MediaBackground");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }
}
