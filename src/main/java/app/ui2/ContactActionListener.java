package app.ui2;

import org.json.JSONObject;

import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;

public final class ContactActionListener implements q1_2 {
	public final int kind;
	public final AccessRequestFragment owner;
	public final JSONObject json;

	public ContactActionListener(AccessRequestFragment owner, JSONObject json, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.json = json;
	}

	public final void g(t1_2 view, int index) {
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
