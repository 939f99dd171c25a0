/*
 * Reads a long key from an object, chosen by the kind fixed at construction. The key can be an
 * account timestamp, a parsed string, a dialog entry or message value, a row's message date, or a
 * transfer sequence number. Kinds above 7 read stateSeq.
 */
package app.ui2;

import java.util.function.ToLongFunction;

import org.telegram.messenger.DialogListEntry;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.Wallet.TransferItem;
import org.telegram.ui.DialogRow;

public final class LongExtractor implements ToLongFunction {
    public final int kind;

    public LongExtractor(int kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(final Object o) {
        return switch (this.kind) {
            case 0 -> ((AccountToken) o).timestamp;
            case 1 -> ((AccountToken) o).timestamp;
            // Unlike FunctionMapper kind 8, a non-numeric string throws here.
            case 2 -> Long.parseLong((String) o);
            case 3 -> ((DialogListEntry) o).e;
            case 4 -> ((DialogListEntry) o).e;
            case 5 -> ((MessageObject) o).Z0();
            case 6 -> {
                final MessageObject message = ((DialogRow) o).b;
                // A row without a message yields 0.
                yield (message == null) ? 0L : message.messageOwner.date;
            }
            case 7 -> ((TransferItem) o).orderSeq;
            default -> ((TransferItem) o).stateSeq;
        };
    }
}
