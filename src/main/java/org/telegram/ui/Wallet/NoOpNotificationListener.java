/*
 * Notification delegate whose callback does nothing with any notification it receives.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.NotificationDelegate;

// no-op notification listener
public final class NoOpNotificationListener implements NotificationDelegate {
	@Override
	public final void didReceivedNotification(int id, int account, Object[] args) {

	}
}
