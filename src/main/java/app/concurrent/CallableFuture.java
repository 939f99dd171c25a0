package app.concurrent;

public class CallableFuture {
}
