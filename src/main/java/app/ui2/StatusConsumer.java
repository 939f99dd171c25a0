/*
 * Turns a result into a boolean for a GateResultConsumer. Mode 0 takes an exception and always
 * passes false. Every other mode passes true only for Outcome.OK.
 */
package app.ui2;

import java.util.function.Consumer;

public final class StatusConsumer implements Consumer {

    public StatusConsumer(GateResultConsumer callback, int mode) {
        this.kind = mode;
        this.callback = callback;
    }

    public final int kind;

    public final GateResultConsumer callback;

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                Exception failure = (Exception) value;
                callback.accept(Boolean.FALSE);
                break;
            default:
                Outcome event = (Outcome) value;
                // Null and every Outcome other than OK give false.
                callback.accept(event == Outcome.OK);
                break;
        }
    }

}
