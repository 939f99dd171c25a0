package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter: the wrapped callback gets null, which it reads as "not loaded".
 */
public final class ErrorForwarder implements Consumer {
    public final int kind;
    public final Consumer callback;

    public ErrorForwarder(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(null);
    }
}
