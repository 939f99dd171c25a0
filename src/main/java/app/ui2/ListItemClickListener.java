package app.ui2;

import java.util.List;

import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * A tap in a list dialog. Kind 0 lists contacts and opens the key check of the chosen one; kind 1
 * lists member profiles and opens the chosen profile.
 */
public final class ListItemClickListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final List items;

    public ListItemClickListener(int kind, ContactsSyncFragment controller, List items) {
        this.kind = kind;
        this.controller = controller;
        this.items = items;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        if (kind == 0) {
            controller.verifyContact((ContactCard) items.get(which), new ActionRunnable(19, controller));
        } else {
            controller.showProfileDialog((JSONObject) items.get(which));
        }
    }
}
