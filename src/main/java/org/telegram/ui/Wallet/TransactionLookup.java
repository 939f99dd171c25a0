package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Waits for a sent message to show up as a transaction: asks by its hash, with a 30 s timeout per
 * attempt and growing pauses between attempts, until found or stopped.
 */
public final class TransactionLookup {
    public final int currentAccount;
    public final String messageHash;
    public final ResultReceiver onFound;
    public final Runnable timeoutRunnable = new PollingRunnable(this, 0);
    public boolean active = true;
    public int attempt;
    public int requestId = -1;

    public TransactionLookup(int currentAccount, String messageHash, ResultReceiver onFound) {
        this.currentAccount = currentAccount;
        this.messageHash = messageHash;
        this.onFound = onFound;
    }

    public final void retry() {
        if (!active) {
            return;
        }
        long delay = WalletAccount.RETRY_DELAYS[Math.min(attempt, WalletAccount.RETRY_DELAYS.length - 1)];
        AndroidUtilities.runOnUIThread(new PollingRunnable(this, 1), delay);
    }

    /** Answer of one attempt; answers of older attempts are ignored. */
    public final void onTransactions(int forAttempt, TL_wallet.walletTransactions result) {
        if (!active || forAttempt != attempt) {
            return;
        }
        AndroidUtilities.cancelRunOnUIThread(timeoutRunnable);
        requestId = -1;
        if (result != null && !result.transactions.isEmpty()) {
            active = false;
            onFound.onResult(result.transactions.get(0));
        } else {
            retry();
        }
    }
}
