package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Card dialog of a profile. Kind 0: tapping the card copies its address. Kind 1: the button opens
 * the wallet for one's own card, or the send screen for someone else's.
 */
public final class CardClickListener implements View.OnClickListener {
    public final WalletCardDialog dialog;
    public final BaseFragment fragment;
    public final TL_wallet.card card;
    public final int kind;

    public CardClickListener(WalletCardDialog dialog, BaseFragment fragment, TL_wallet.card card, int kind) {
        this.dialog = dialog;
        this.fragment = fragment;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            new ReceiveCallback(card.address, 1).run();
            return;
        }
        dialog.dismiss();
        if (dialog.isSelf) {
            fragment.presentFragment(new WalletHomeFragment());
        } else if (dialog.isRestricted) {
            WalletHomeFragment.showReceiveDialog(fragment.getCurrentAccount(), fragment.getParentActivity(), fragment.getResourceProvider());
        } else {
            fragment.presentFragment(new FormScreen(card.address));
        }
    }
}
