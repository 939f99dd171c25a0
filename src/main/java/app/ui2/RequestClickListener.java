package app.ui2;

import android.content.Context;

import java.util.List;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * A tap on a contact request opens the key check of the requesting colleague; going back returns
 * to the requests.
 */
public final class RequestClickListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final List items;
    public final Context context;

    public RequestClickListener(ContactsSyncFragment controller, List items, Context context, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.items = items;
        this.context = context;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        controller.verifyContact((ContactCard) items.get(which), new ActionRunnable(4, controller));
    }
}
