package tasks;

public class CancellationHandle {
}
