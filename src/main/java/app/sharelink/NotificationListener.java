/*
 * Calls owner.onTargetChanged only when a notification has at least two arguments and the second
 * is the very object held in notificationTarget, compared by reference.
 */
package app.sharelink;

import org.telegram.messenger.NotificationCenter;

public final class NotificationListener 
    implements org.telegram.messenger.NotificationDelegate {
    
    public final GiftPreviewView owner;
    
    public NotificationListener(GiftPreviewView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        if (args.length > 1 && args[1] == owner.notificationTarget) {
            owner.onTargetChanged();
        }
    }
}
