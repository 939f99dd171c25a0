package app.ui2;

import java.util.function.Consumer;

/**
 * Failure adapter: the wrapped callback gets Boolean.FALSE, so the send is reported as failed.
 */
public final class ProfileErrorCallback implements Consumer {
    public final int kind;
    public final Consumer callback;

    public ProfileErrorCallback(Consumer callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void accept(Object error) {
        callback.accept(Boolean.FALSE);
    }
}
