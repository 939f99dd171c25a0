package app.gifts.ui;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Screen that starts an action on a gift and waits for its answer. */
public interface GiftActionHost {
    /** The answer of the action (response or error), on the UI thread. */
    void onGiftActionResult(TLObject response, TLRPC.TL_error error);
}
