/*
 * A Runnable that performs one of three UI actions on a fragment, chosen by action. 0 pushes a new
 * WalletHomeFragment, and 1 shows the learn-more content using the fragment's context and resource
 * provider. Any other value shows a bulletin with a localized title and message.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AlertHelper;

import ru.koddela.telegram.demo.R;

public final class WalletActionTask implements Runnable {
    public final int action;
    public final BaseFragment fragment;

    public WalletActionTask(int i, BaseFragment baseFragment) {
        this.action = i;
        this.fragment = baseFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                this.fragment.presentFragment(new WalletHomeFragment());
                return;
            case 1:
                BaseFragment baseFragment = this.fragment;
                WalletHomeFragment.showLearnMore(baseFragment.getContext(), baseFragment.getResourceProvider());
                return;
            default:
                BaseFragment baseFragment2 = this.fragment;
                // The bulletin appears only when AlertHelper reports it can be shown for this
                // fragment; otherwise the task does nothing.
                if (AlertHelper.canShow(baseFragment2)) {
                    AlertHelper.of(baseFragment2).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(2131743083, null), LocaleController.getString(2131743082, null)).show();
                    return;
                }
                return;
        }
    }
}
