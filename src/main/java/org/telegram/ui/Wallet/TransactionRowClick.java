package org.telegram.ui.Wallet;

import android.view.View;

/** The done button (kind 0) and the close icon (kind 1) of a transaction sheet close it. */
public final class TransactionRowClick implements View.OnClickListener {
    public final WalletSheet[] sheet;
    public final int kind;

    public TransactionRowClick(WalletSheet[] sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (sheet[0] != null) {
            sheet[0].dismiss();
        }
    }
}
