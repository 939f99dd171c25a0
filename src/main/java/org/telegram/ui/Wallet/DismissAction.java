/*
 * When the sheet it listens to is dismissed, opens a ProfileFragment for user's id from
 * LaunchActivity's last fragment; kind is stored but not read.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ProfileFragment;

/** Kind 1: once the transaction sheet is closed, the profile of its other party opens. */
public final class DismissAction implements DialogInterface.OnDismissListener {
    public final TLRPC.User user;
    public final int kind;

    public DismissAction(TLRPC.User user, int kind) {
        this.user = user;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        // Without a current fragment or a user, closing the sheet opens nothing.
        if (fragment != null && user != null) {
            fragment.presentFragment(ProfileFragment.newInstance(user.id));
        }
    }
}
