package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter: the wrapped callback gets null in place of the missing result.
 */
public final class TaskErrorConsumer implements Consumer {
    public final int kind;
    public final Consumer callback;

    public TaskErrorConsumer(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(null);
    }
}
