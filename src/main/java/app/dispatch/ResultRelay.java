package app.dispatch;

import java.util.function.Consumer;

import app.ui2.Outcome;

/**
 * Kind 1: turns the outcome of a registration step into TRUE (it went through) or FALSE for the
 * callback.
 */
public final class ResultRelay implements Consumer {
    public final Consumer callback;
    public final int kind;

    public ResultRelay(Consumer callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        callback.accept(value == Outcome.OK || Boolean.TRUE.equals(value) ? Boolean.TRUE : Boolean.FALSE);
    }
}
