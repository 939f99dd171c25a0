package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter. Kinds 6 and 10 report Boolean.FALSE; other kinds pass null in place of the result.
 */
public final class FailureConsumer implements Consumer {
    public final int kind;
    public final Consumer callback;

    public FailureConsumer(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(kind == 6 || kind == 10 ? Boolean.FALSE : null);
    }
}
