package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A row of the wallet for an account: binder fills it from a gift option and its price. */
public class WalletCell extends FrameLayout {
    public final int accountId;
    public final ThemeResourcesProvider themeProvider;
    public Binder binder;

    public interface Binder {
        void bind(WalletCell cell, TLRPC.TL_premiumGiftOption option, String price);
    }

    public WalletCell(Context context, int accountId, ThemeResourcesProvider themeProvider) {
        super(context);
        this.accountId = accountId;
        this.themeProvider = themeProvider;
    }
}
