/*
 * Turns a click on a ProfileRowView into a call on the row's callback, picking the action by the
 * type fixed at construction. Types 0 and 1 pass the row's user id to a pending request. Type 2
 * and every other type pass the row's stored id to the dialog action.
 */
package app.ui.rows;

import android.view.View;

import app.community.PendingRequest;
import app.community.ResultCallback;

public final class ClickHandler implements android.view.View.OnClickListener {
	public final int type;
	public final ProfileRowView owner;
	public ClickHandler(ProfileRowView owner, int type) {
		this.type = type;
		this.owner = owner;
	}
	@Override
	public final void onClick(View view) {
		// Types 0 and 1 act on the user, the rest on the dialog with a false or true flag.
		switch (type) {
			case 0: {
				RowCallback callback = owner.callback;
				if (callback != null) {
					// The callback is cast to ResultCallback, so any other RowCallback
					// implementation throws ClassCastException here.
					PendingRequest request = ((ResultCallback) callback).pendingRequest;
					if (request != null) {
						// userId is the value bindView copied from the bound user.
						request.onUserSelected(owner.userId);
					}
				}
			} break;
			case 1: {
				RowCallback callback = owner.callback;
				if (callback != null) {
					PendingRequest request = ((ResultCallback) callback).pendingRequest;
					if (request != null) {
						request.onUserSelected(owner.userId);
					}
				}
			} break;
			case 2: {
				// lastUpdateTime holds the UserItem id that bindView stored, not a time.
				if (owner.callback != null) {
					((ResultCallback) owner.callback).onDialogAction(owner.lastUpdateTime, false);
				}
			} break;
		default: {
				if (owner.callback != null) {
					((ResultCallback) owner.callback).onDialogAction(owner.lastUpdateTime, true);
				}
			} break;
		}
	}
}
