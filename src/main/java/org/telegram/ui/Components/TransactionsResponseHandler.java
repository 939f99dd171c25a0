package org.telegram.ui.Components;

import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.TransactionLookup;

/** Kind 1: the answer of one attempt of a transaction lookup by message hash goes to the lookup. */
public final class TransactionsResponseHandler implements ResponseCallback {
    public final TransactionLookup lookup;
    public final int attempt;
    public final int kind;

    public TransactionsResponseHandler(TransactionLookup lookup, int attempt, int kind) {
        this.lookup = lookup;
        this.attempt = attempt;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        lookup.onTransactions(attempt, response instanceof TL_wallet.walletTransactions ? (TL_wallet.walletTransactions) response : null);
    }
}
