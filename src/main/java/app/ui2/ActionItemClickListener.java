/*
 * Forwards a dialog button click to a ContactsSyncFragment together with the stored JSON payload,
 * with the call chosen by the kind set at construction. Kinds 0, 1 and 2 confirm a profile action
 * named "standard", "verified" or "blocked"; any other kind shows the profile dialog instead. The
 * clicked dialog and the button index are not read.
 */
package app.ui2;

import org.json.JSONObject;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ActionItemClickListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactsSyncFragment target;
    public final JSONObject payload;

    public ActionItemClickListener(final ContactsSyncFragment target, final JSONObject payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(final AlertDialog clickableView, final int n) {
        final int kind = this.kind;
        // Kind is fixed per instance, so one listener produces the same action whichever button it
        // is attached to.
        switch (kind) {
            case 0: {
                final ContactsSyncFragment target = this.target;
                final JSONObject payload = this.payload;
                target.confirmProfileAction("standard", payload);
                return;
            }
            case 1: {
                final ContactsSyncFragment target = this.target;
                final JSONObject payload = this.payload;
                target.confirmProfileAction("verified", payload);
                return;
            }
            case 2: {
                final ContactsSyncFragment target2 = this.target;
                final JSONObject payload2 = this.payload;
                target2.confirmProfileAction("blocked", payload2);
                return;
            }
            default: {
                this.target.showProfileDialog(this.payload);
                return;
            }
        }
    }
}
