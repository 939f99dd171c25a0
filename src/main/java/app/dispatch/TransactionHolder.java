package app.dispatch;

import org.telegram.tgnet.tl.TL_wallet;

/**
 * Takes the wallet transaction a row or sheet is to show.
 */
public interface TransactionHolder {
    void accept(TL_wallet.walletTransaction transaction);
}
