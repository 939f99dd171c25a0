/*
 * Runnable that acts on a CommunityInfoFragment. Mode 0 deletes its photo, and any other mode
 * posts notification 2 with argument 8192 through the fragment's notification center.
 */
package app.community;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;

public final class NotificationTask implements Runnable {
	public final int mode;
	public final CommunityInfoFragment owner;

	public NotificationTask(CommunityInfoFragment owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				CommunityInfoFragment.deletePhoto(owner);
				break;
			}
			default: {
				NotificationCenter notificationCenter = owner.getNotificationCenter();
				int notificationId = AccountManager.UPDATE_MASK_CHAT;
				notificationCenter.postNotificationName(2, 8192);
				break;
			}
		}
	}
}
