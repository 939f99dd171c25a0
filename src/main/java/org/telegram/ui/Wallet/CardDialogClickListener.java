package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 0: a tap beside the card closes the card dialog. */
public final class CardDialogClickListener implements View.OnClickListener {
    public final WalletCardDialog dialog;
    public final int kind;

    public CardDialogClickListener(WalletCardDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
