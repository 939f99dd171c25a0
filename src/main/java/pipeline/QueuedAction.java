package pipeline;

public interface QueuedAction {
}
