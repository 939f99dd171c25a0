/*
 * The one-element arrays are shared with the code that builds this listener and carry the pending
 * task, the fee view, the comment text and the encrypt choice. run copies the comment into the
 * transaction and marks it encrypted only if encryption was chosen and a key exists. If a fee view
 * exists, it then rewrites the fee line: the crypto amount alone, or together with its fiat value
 * when one can be formatted.
 */
package org.telegram.messenger;

import android.text.TextUtils;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.WalletAccount;

/** Runs after the comment of a transaction to send was edited: the transaction takes it, and the fee line is shown again. */
public class CommentEditListener implements Runnable {
    public final Runnable[] pending;
    public final TextView[] feeView;
    public final int currentAccount;
    public final ThemeResourcesProvider resourcesProvider;
    public final TL_wallet.walletTransaction transaction;
    public final String[] comment;
    public final boolean[] encrypt;
    /** The receiver's key for encrypted comments; without it the comment goes open. */
    public final byte[] publicKey;

    public CommentEditListener(Runnable[] pending, TextView[] feeView, int currentAccount, ThemeResourcesProvider resourcesProvider,
                               TL_wallet.walletTransaction transaction, String[] comment, boolean[] encrypt, byte[] publicKey) {
        this.pending = pending;
        this.feeView = feeView;
        this.currentAccount = currentAccount;
        this.resourcesProvider = resourcesProvider;
        this.transaction = transaction;
        this.comment = comment;
        this.encrypt = encrypt;
        this.publicKey = publicKey;
    }

    @Override
    public void run() {
        // Clears the shared slot so its owner sees that this scheduled update has run.
        pending[0] = null;
        transaction.comment = comment[0];
        // Without a key, a request to encrypt is dropped and the comment is sent open.
        transaction.comment_encrypted = encrypt[0] && publicKey != null;
        if (feeView[0] == null) {
            // The transaction is updated even when there is no fee view to refresh.
            return;
        }
        CharSequence fee = WalletAccount.formatAmount(transaction.fee, true);
        CharSequence fiat = WalletAccount.getInstance(currentAccount).formatFiat(transaction.fee, true);
        // An empty fiat string selects the fee-only text; otherwise the text showing both fee and
        // fiat value is used.
        feeView[0].setText(TextUtils.isEmpty(fiat) ? LocaleController.formatString(null, null, 2131743053, fee)
                : LocaleController.formatString(null, null, 2131743052, fee, fiat));
    }
}
