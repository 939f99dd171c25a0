package app.ui2;

import java.util.function.Consumer;

/**
 * A private-service session that runs its jobs off the UI thread.
 */
public interface ContactSession {
    void runAsync(ThrowingRunnable task, Consumer failure);
}
