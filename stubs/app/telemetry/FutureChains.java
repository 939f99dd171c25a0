// Stand-in for the concurrency library's transform: the value of a future, once done, goes through a function into a new future.
package app.telemetry;

import java.util.function.Function;

import app.concurrent.ConnectionListener;
import app.futures.SettableFuture;

public final class FutureChains {
    public static ConnectionListener map(ConnectionListener source, Function function) {
        SettableFuture result = new SettableFuture();
        source.addListener(() -> {
            try {
                result.set(function.apply(source.get()));
            } catch (Exception e) {
                result.setException(e);
            }
        }, Runnable::run);
        return result;
    }
}
