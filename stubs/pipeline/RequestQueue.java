// Stands in for the request pipeline's serial queue: requests run one after another on a worker; cancel drops the waiting ones.
package pipeline;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestQueue {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final CopyOnWriteArrayList<Future<?>> pending = new CopyOnWriteArrayList<>();

    public void submit(QueuedRequest request) {
        pending.add(worker.submit(request.work));
    }

    public void cancel() {
        for (Future<?> future : pending) future.cancel(false);
        pending.clear();
    }
}
