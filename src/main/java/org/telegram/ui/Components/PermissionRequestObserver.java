/*
 * Listens on the global NotificationCenter for a permission result notification that carries this
 * request code in args[0]. On a match it removes the registered observer and passes args[2], the
 * grants, to the callback. Other notifications and other codes are ignored, so the observer stays
 * registered until its own result arrives.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ValueReceiver;

/** Waits for the result of one permission request (by request code), then stops listening and passes the grants on. */
public class PermissionRequestObserver implements NotificationDelegate {
    public final int requestCode;
    public final ValueReceiver callback;
    /**
     * Slot 0 holds the delegate that was registered, and it is the one removed on a match.
     */
    public final NotificationDelegate[] self;

    public PermissionRequestObserver(int requestCode, ValueReceiver callback, NotificationDelegate[] self) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.self = self;
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // At least three arguments are required, since args[2] is read below.
        if (id != NotificationCenter.p5 || args.length < 3 || !(args[0] instanceof Integer) || (Integer) args[0] != requestCode) {
            return;
        }
        // The observer is removed before the callback runs, so the callback is not held by the
        // notification center after the result arrives.
        NotificationCenter.getGlobalInstance().removeObserver(self[0], NotificationCenter.p5);
        callback.a(args[2]);
    }
}
