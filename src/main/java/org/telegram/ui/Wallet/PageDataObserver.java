/*
 * A notification delegate that appends to the shared items list, in order, each entry of
 * pageLoader.items it does not already contain. It acts whenever a pageListUpdated notification
 * concerns its loader.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;

/** Appends newly loaded transactions to the pages of an open carousel. */
public final class PageDataObserver implements NotificationDelegate {
    public final ArrayList items;
    public final PageLoader pageLoader;

    public PageDataObserver(ArrayList items, PageLoader pageLoader) {
        this.items = items;
        this.pageLoader = pageLoader;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Notifications about other loaders are ignored. One with no arguments is accepted
        // whatever loader sent it.
        if (id != NotificationCenter.pageListUpdated || args.length > 0 && args[0] != pageLoader) {
            return;
        }
        for (Object item : pageLoader.items) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
    }
}
