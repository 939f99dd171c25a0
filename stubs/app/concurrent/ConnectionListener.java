// Stand-in for the concurrency library's listenable future.
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ConnectionListener extends Future<Object> {
    void addListener(Runnable listener, Executor executor);
}
