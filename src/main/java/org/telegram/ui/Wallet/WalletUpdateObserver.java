/*
 * Listens for notifications and, while the owning search controller is not paused, asks the
 * adapter of its list view to update; the notification id, account and arguments are ignored.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.Components.WalletRecyclerView;

public final class WalletUpdateObserver implements NotificationDelegate {
    public final UserSearchController owner;

    public WalletUpdateObserver(UserSearchController owner) {
        this.owner = owner;
    }

    @Override
    public final void didReceivedNotification(final int id, final int account, final Object[] args) {
        final UserSearchController owner = this.owner;
        // Notifications that arrive while the controller is paused are dropped, not queued.
        if (!owner.isPaused) {
            final WalletRecyclerView listView = owner.listView;
            if(listView != null) listView.adapter.update(true);
        }
    }
}
