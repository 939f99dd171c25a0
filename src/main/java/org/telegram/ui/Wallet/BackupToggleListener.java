/*
 * Handles a click on a dialog button that toggles a backup switch row. If the row is unchecked, it
 * shows loading on the button and authenticates the wallet with a BackupCallback built with 0. If
 * the row is checked and the balance is below the threshold, it makes no request and shows a
 * warning dialog. Otherwise it authenticates through a RunnableAction that wraps a BackupCallback
 * built with 1. The row is disabled before each request and clicks are ignored while it is
 * disabled.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.SwitchCell;

import actions.RunnableAction;
import dialogs.DialogAction;
import progress.TextCode;

public final class BackupToggleListener implements AlertDialog.OnButtonClickListener {
    public final SwitchCell row;
    public final WalletAccount wallet;
    public final Long balanceThreshold;

    public BackupToggleListener(WalletHostFragment owner, SwitchCell row,
                                WalletAccount wallet,
                                Long balanceThreshold) {
        this.owner = owner;
        this.row = row;
        this.wallet = wallet;
        this.balanceThreshold = balanceThreshold;
    }

    @Override
    public final void onClick(AlertDialog view, int position) {
        // Both request branches disable the row before calling authenticate, so this drops repeat
        // clicks until something re-enables the row.
        if (!row.isEnabled())
            return;
        final boolean set = row.isChecked();
        final TextCode prg = view.getButtonView(position, true, true);
        if (!set) {
            row.setEnabled(false);
            prg.startLoading();
            wallet.authenticate(new BackupCallback(owner, prg, wallet, 0), false, true);
        } else if (wallet.getBalance() < balanceThreshold) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(0, owner.getParentActivity(), owner.getResourceProvider());
            final String title = LocaleController.getString(2131742999, null);
            final AlertDialog dialog = builder.dialog;
            dialog.title = title;
            dialog.message = LocaleController.formatString(null, null, 2131742899, WalletAccount.formatAmount(balanceThreshold, false), wallet.formatFiat(balanceThreshold, true));
            builder.setNegativeButton(LocaleController.getString(2131742997, null), new DialogAction(3));
            builder.setPositiveButton(LocaleController.getString(2131742923, null), new WalletActions(owner, 6));
            builder.show();
        } else {
            row.setEnabled(false);
            prg.startLoading();
            final var callback = new BackupCallback(owner, prg, wallet, 1);
            WalletAccount.log("prepare disable backup");
            // Unlike the first branch, the callback is wrapped in a RunnableAction and
            // authenticate gets the opposite pair of boolean flags.
            wallet.authenticate(new RunnableAction(20, wallet, callback), true, false);
        }
    }

    public final WalletHostFragment owner;
}
