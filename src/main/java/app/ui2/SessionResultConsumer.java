/*
 * Hands an asynchronous result back to ContactsSyncFragment on its UI thread as a ResultTask
 * tagged with the originating requestId, with kind choosing the task code.
 */
package app.ui2;

import java.util.UUID;
import java.util.function.Consumer;

import app.stickers.ResultTask;

public final class SessionResultConsumer implements Consumer {
    public final ContactsSyncFragment owner;
    public final UUID requestId;

    /** Selects which callback this instance runs. */
    public final int kind;

    public SessionResultConsumer(ContactsSyncFragment owner, UUID requestId, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 expects a Boolean and uses code 21; any other kind expects a String array and
        // uses code 23, so a value of the wrong type throws ClassCastException.
        switch (kind) {

            case 0: {
                Boolean data = (Boolean) value;
                owner.runOnUiThread(new ResultTask(21, owner, data, requestId));
                return;
            }

            default: {
                String[] data = (String[]) value;
                owner.runOnUiThread(new ResultTask(23, owner, data, requestId));
            }
        }
    }
}
