package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter: the wrapped callback gets null, which it reads as "could not be checked".
 */
public final class ClientErrorHandler implements Consumer {
    public final int kind;
    public final Consumer callback;

    public ClientErrorHandler(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(null);
    }
}
