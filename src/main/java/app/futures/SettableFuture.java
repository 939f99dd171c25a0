package app.futures;

public class SettableFuture {
}
