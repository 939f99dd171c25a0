package app.ui2;

import java.util.function.Consumer;

/**
 * Failure handler for jobs whose failure needs no answer: a later sync retries them.
 */
public final class IgnoreFailure implements Consumer {
    @Override
    public final void accept(Object error) {
    }
}
