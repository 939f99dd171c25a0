/*
 * Polls for a transaction by its message hash. Kind 0 is the retry step: it cancels any request in
 * flight and calls retry. Any other kind sends a getTransactionsByMsgHash request and schedules
 * timeoutRunnable. Both steps increase the attempt counter and do nothing once the lookup is
 * inactive. The new attempt number is passed to the response handler together with the lookup.
 */
package org.telegram.ui.Wallet;

import requests.RequestType;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.TransactionsResponseHandler;

public final class PollingRunnable implements Runnable {
    public final int kind;
    public final TransactionLookup task;

    public PollingRunnable(TransactionLookup resultCallback, int i) {
        this.kind = i;
        this.task = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        TransactionLookup resultCallback = this.task;
        switch (i) {
            case 0:
                if (resultCallback.active) {
                    resultCallback.attempt++;
                    // A negative requestId means no request is in flight. After cancelling, the id
                    // is set to -1 so the same request is not cancelled twice.
                    if (resultCallback.requestId >= 0) {
                        ConnectionsManager.getInstance(resultCallback.currentAccount).cancelRequest(resultCallback.requestId, true);
                        resultCallback.requestId = -1;
                    }
                    resultCallback.retry();
                    return;
                }
                return;
            default:
                if (resultCallback.active) {
                    int i2 = resultCallback.attempt + 1;
                    resultCallback.attempt = i2;
                    TL_wallet.getTransactionsByMsgHash gettransactionsbymsghash = new TL_wallet.getTransactionsByMsgHash();
                    gettransactionsbymsghash.msg_hash.add(resultCallback.messageHash);
                    // timeoutRunnable is posted on the UI thread 30,000 ms (30 seconds) from now,
                    // before the request is sent.
                    AndroidUtilities.runOnUIThread(resultCallback.timeoutRunnable, 30000L);
                    // The returned id is stored, which lets the kind 0 step cancel this exact
                    // request.
                    resultCallback.requestId = ConnectionsManager.getInstance(resultCallback.currentAccount).sendRequestTyped(gettransactionsbymsghash, new RequestType(3), new TransactionsResponseHandler(resultCallback, i2, 1));
                    return;
                }
                return;
        }
    }
}
