package org.telegram.ui.Wallet;

import android.view.View;
import android.view.WindowInsets;

import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Kind 1: window insets of the card dialog decide where its card may go. Kind 6: the backup of the
 * wallet is turned off after the warning was confirmed.
 */
public final class WalletActions implements View.OnApplyWindowInsetsListener, AlertDialog.OnButtonClickListener {
    public final Object owner;
    public final int kind;

    public WalletActions(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WalletCardDialog dialog = (WalletCardDialog) owner;
        dialog.cardStyle = i0.b_2.of(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        dialog.rootLayout.requestLayout();
        return insets;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        ((WalletHostFragment) owner).setBackupEnabled(false);
    }
}
