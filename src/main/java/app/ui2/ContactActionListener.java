/*
 * Dialog button listener that hands its stored JSON request to the owning fragment's applyRequest.
 * Kind 0 passes false as the second argument and every other kind passes true. The index of the
 * clicked button is never read, so any button of the dialog triggers the same call.
 */
package app.ui2;

import org.json.JSONObject;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ContactActionListener implements AlertDialog.OnButtonClickListener {
	public final int kind;
	public final AccessRequestFragment owner;
	public final JSONObject json;

	public ContactActionListener(AccessRequestFragment owner, JSONObject json, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.json = json;
	}

	public final void onClick(AlertDialog view, int index) {
		switch (kind) {
			case 0: {
				JSONObject json = this.json;
				owner.applyRequest(json, false);
				break;
			}
			default: {
				JSONObject json = this.json;
				owner.applyRequest(json, true);
				break;
			}
		}
	}
}
