/*
 * Turns a job's failure into a plain false answer: the error object is dropped and the wrapped
 * consumer receives Boolean.FALSE. Consumers that expect a Boolean can then treat a thrown job
 * like an unsuccessful one.
 */
package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter: the wrapped callback gets Boolean.FALSE.
 */
public final class FailureRelay implements Consumer {
    public final int kind;
    public final Consumer callback;

    public FailureRelay(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(Boolean.FALSE);
    }
}
