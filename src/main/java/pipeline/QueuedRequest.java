package pipeline;

public class QueuedRequest {
}
