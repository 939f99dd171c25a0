package tasks;

public class CancellableTask {
}
