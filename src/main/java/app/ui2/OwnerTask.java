package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter for list loads: the wrapped callback gets null, shown as a load error.
 */
public final class OwnerTask implements Consumer {
    public final int kind;
    public final Consumer callback;

    public OwnerTask(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(null);
    }
}
