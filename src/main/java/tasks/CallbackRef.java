package tasks;

public class CallbackRef {
}
