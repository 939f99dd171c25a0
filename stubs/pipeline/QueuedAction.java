// Stands in for the request pipeline's queued action: a step that can be handled or cancelled.
package pipeline;

public interface QueuedAction {
    void handle();

    void cancel();
}
