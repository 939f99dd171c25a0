/*
 * For kind 16, a button click asks the wallet account to disconnect all and hands it a callback
 * that updates the fragment's list adapter. Other kinds ignore the click.
 */
package org.telegram.ui;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletHostFragment;

/** Dialog button; kind 16 disconnects every app from the wallet and refreshes the list. */
public class DialogClickAction implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final WalletHostFragment fragment;
    public final WalletAccount wallet;

    public DialogClickAction(int kind, WalletHostFragment fragment, WalletAccount wallet) {
        this.kind = kind;
        this.fragment = fragment;
        this.wallet = wallet;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        if (kind == 16) {
            // The list refresh happens inside the callback given to disconnectAll, not right after
            // the call returns.
            wallet.disconnectAll(() -> fragment.listView.adapter.update(true));
        }
    }
}
