// Stand-in for androidx concurrent-futures' CallbackToFutureAdapter.Completer: completes the future handed out.
package app.futures;

public final class FutureCompleter {
    public final SettableFuture future;

    public FutureCompleter(SettableFuture future) {
        this.future = future;
    }

    public boolean set(Object value) {
        return future.set(value);
    }

    public boolean setException(Throwable error) {
        return future.setException(error);
    }
}
