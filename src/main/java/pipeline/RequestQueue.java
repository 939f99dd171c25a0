package pipeline;

public class RequestQueue {
}
