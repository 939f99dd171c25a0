/*
 * Runs one of four follow-up actions for a bottom sheet opened from the wallet home screen, chosen
 * by kind. Kinds 0 to 2 dismiss the sheet and then push a passcode, wallet host or connections
 * screen onto the fragment. Any other kind dismisses the sheet and opens the learn-more content
 * with the fragment's activity and resource provider.
 */
package org.telegram.ui.Wallet;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.PasscodeActivity;

public final class RunnableDispatcher2 implements Runnable {
    public final int kind;
    public final WalletHomeFragment fragment;
    public final BottomSheetBuilder dialog;

    public RunnableDispatcher2(WalletHomeFragment fragment, BottomSheetBuilder dialog, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (RunnableDispatcher2.this.kind) {
            case 0: {
                BaseFragment b = RunnableDispatcher2.this.fragment;
                // In every branch the sheet is dismissed before the next screen is shown.
                RunnableDispatcher2.this.dialog.dismiss();
                b.presentFragment(PasscodeActivity.createFragment());
                return;
            }
            case 1: {
                BaseFragment b = RunnableDispatcher2.this.fragment;
                RunnableDispatcher2.this.dialog.dismiss();
                b.presentFragment(new WalletHostFragment());
                return;
            }
            case 2: {
                BaseFragment b = RunnableDispatcher2.this.fragment;
                RunnableDispatcher2.this.dialog.dismiss();
                b.presentFragment(new WalletConnectionsFragment());
                return;
            }
        }
        RunnableDispatcher2.this.dialog.dismiss();
        BaseFragment b = RunnableDispatcher2.this.fragment;
        WalletHomeFragment.showLearnMore(b.getParentActivity(), b.getResourceProvider());
    }
}
