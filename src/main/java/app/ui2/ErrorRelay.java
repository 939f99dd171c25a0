package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter. Kind 1 turns the exception into a sign-in Outcome; other kinds pass null.
 */
public final class ErrorRelay implements Consumer {
    public final int kind;
    public final Consumer callback;

    public ErrorRelay(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        if (kind == 1) {
            new ResultConsumer3(callback, 1).accept(error);
        } else {
            callback.accept(null);
        }
    }
}
