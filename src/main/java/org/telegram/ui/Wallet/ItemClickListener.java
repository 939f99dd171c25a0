package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.BottomSheetBuilder;

/** A currency row of the wallet menu: the balance is shown in that currency from now on. */
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final WalletAccount wallet;
    public final TL_wallet.currencyRate rate;
    public final BottomSheetBuilder options;

    public ItemClickListener(int kind, WalletAccount wallet, TL_wallet.currencyRate rate, BottomSheetBuilder options) {
        this.kind = kind;
        this.wallet = wallet;
        this.rate = rate;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        wallet.currencyState.setCurrency(rate.currency);
        options.dismiss();
    }
}
