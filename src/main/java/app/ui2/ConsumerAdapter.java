/*
 * Adapts an exception consumer to a ResultConsumer: whatever exception arrives, the wrapped
 * consumer receives null, and the mode value does not change what is passed.
 */
package app.ui2;

import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer<Exception> {
    public final int mode;
    public final ResultConsumer consumer;

    public ConsumerAdapter(ResultConsumer consumer, int mode) {
        this.mode = mode;
        this.consumer = consumer;
    }

    @Override
    public void accept(Exception e) {
        switch (mode) {
            case 0: consumer.accept(null); break;
            default: consumer.accept(null); break;
        }
    }
}
