/*
 * A walletTransaction subclass whose only added state is a final reference to another
 * walletTransaction.
 */
package org.telegram.ui.Wallet;

import org.telegram.tgnet.tl.TL_wallet;

public final class WalletTransactionWrapper extends TL_wallet.walletTransaction {
    public final TL_wallet.walletTransaction transaction;

    public WalletTransactionWrapper(TL_wallet.walletTransaction transaction) {
        this.transaction = transaction;
    }
}
