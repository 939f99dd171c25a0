// Stands in for the request pipeline's request: what to run once the queue reaches it.
package pipeline;

public final class QueuedRequest {
    public final Runnable work;

    public QueuedRequest(Runnable work) {
        this.work = work;
    }
}
