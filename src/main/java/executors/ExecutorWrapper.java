package executors;

public class ExecutorWrapper {
}
