/*
 * Request callback that feeds an updates answer into the account's messages controller.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.AccountInstance;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Kind 0: applies the updates a history-clearing request answered with. */
public class UpdatesResponseDelegate implements RequestDelegate {
    public final AccountInstance account;
    /**
     * Stored but not read in run.
     */
    public final int kind;

    public UpdatesResponseDelegate(AccountInstance account, int kind) {
        this.account = account;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        // Errors and answers of any other type are ignored, so nothing happens when the request
        // fails.
        if (response instanceof TLRPC.Updates) {
            account.getMessagesController().processUpdates((TLRPC.Updates) response, false);
        }
    }
}
