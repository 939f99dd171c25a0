/*
 * Receives a posted id, the centre's account number and the post's arguments.
 */
package org.telegram.messenger;

public interface NotificationDelegate {
    void didReceivedNotification(int id, int account, Object... args);
}
