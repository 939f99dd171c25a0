package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 1: the close icon of a sheet closes it. */
public final class DismissListener implements View.OnClickListener {
    public final int kind;
    public final WalletSheet sheet;

    public DismissListener(WalletSheet sheet, int kind) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();
    }
}
