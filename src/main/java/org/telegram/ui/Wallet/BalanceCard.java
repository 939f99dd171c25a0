package org.telegram.ui.Wallet;

import android.content.Context;

import org.telegram.ui.Components.ExpandableCardLayout;

/** Card under the balance holding the protect, locked and available rows of the home screen. */
public final class BalanceCard extends ExpandableCardLayout {
    public final WalletHomeFragment fragment;

    public BalanceCard(WalletHomeFragment fragment, Context context) {
        super(context, fragment.getResourceProvider());
        this.fragment = fragment;
        setOrientation(android.widget.LinearLayout.VERTICAL);
    }
}
