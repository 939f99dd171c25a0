package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

/**
 * Once the transaction sheet is closed, a send form to the other party's address opens; kind 1
 * also fills in its domain.
 */
public final class PeerDismissListener implements DialogInterface.OnDismissListener {
    public final TL_wallet.walletTransactionPeerAddress peer;
    public final int kind;

    public PeerDismissListener(TL_wallet.walletTransactionPeerAddress peer, int kind) {
        this.peer = peer;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment == null) {
            return;
        }
        FormScreen form = new FormScreen(peer.address);
        if (kind != 0) {
            form.setDomain(peer.domain);
        }
        fragment.presentFragment(form);
    }
}
