package app.tasks;

public class AsyncCall {
}
