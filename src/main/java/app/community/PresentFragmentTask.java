/*
 * Runnable that holds a CommunityInfoFragment and an id. Mode 0 invites the user with that id, and
 * any other mode presents the chat screen for that dialog id from the fragment.
 */
package app.community;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatFragment;

public final class PresentFragmentTask implements Runnable {
	public final int mode;
	public final CommunityInfoFragment owner;
	public final long fragmentId;

	public PresentFragmentTask(CommunityInfoFragment owner, long fragmentId, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.fragmentId = fragmentId;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0: {
				CommunityInfoFragment.inviteUser(owner, fragmentId);
				break;
			}
			default: {
				BaseFragment fragment = owner;
				fragment.presentFragment(ChatFragment.forDialog(fragmentId));
				break;
			}
		}
	}
}
