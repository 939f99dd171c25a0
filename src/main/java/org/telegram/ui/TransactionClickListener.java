/*
 * Handles taps that reveal an encrypted transaction comment. decrypting and sheetRef are
 * one-element arrays, so the flag can be shared with whoever created the listener and mutated from
 * the callback. onClick sets the flag and asks the account's WalletAccount to decrypt. The reply
 * clears the flag, and a String result is stored in the transaction, shown in commentView, and
 * commentView's click listener is removed.
 */
package org.telegram.ui;

import android.view.View;
import android.widget.TextView;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletSheet;

/**
 * A tap on the hidden comment of a transfer: the comment is decrypted once (decrypting[0]
 * guards a second tap meanwhile) and shown in place of the placeholder.
 */
public class TransactionClickListener implements View.OnClickListener {
    public final boolean[] decrypting;
    public final WalletSheet[] sheetRef;
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView commentView;
    public final TL_wallet.walletTransaction transaction;
    public final int account;
    public final String address;

    public TransactionClickListener(boolean[] decrypting, WalletSheet[] sheetRef, ThemeResourcesProvider resourcesProvider, TextView commentView, TL_wallet.walletTransaction transaction, int account, String address) {
        this.decrypting = decrypting;
        this.sheetRef = sheetRef;
        this.resourcesProvider = resourcesProvider;
        this.commentView = commentView;
        this.transaction = transaction;
        this.account = account;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        // A tap while a request is still pending does nothing, so only one decryption runs at a
        // time.
        if (decrypting[0]) {
            return;
        }
        decrypting[0] = true;
        WalletAccount.getInstance(account).decryptComment(transaction, address, result -> {
            // Cleared for every reply. After a non-String result the comment stays hidden and a
            // later tap can try again.
            decrypting[0] = false;
            if (result instanceof String) {
                transaction.comment = (String) result;
                // The decrypted text replaces the stored comment and the encrypted mark is
                // dropped, so the transaction now holds plain text.
                transaction.comment_encrypted = false;
                commentView.setText((String) result);
                // Removing the listener means later taps on the revealed comment start no new
                // request.
                commentView.setOnClickListener(null);
            }
        });
    }
}
