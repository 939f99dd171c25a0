/*
 * Handles dialog button clicks for ContactsSyncFragment, and kind chooses the action: 0 opens the
 * add-contact dialog for value, 16 and 17 start an asynchronous ClientTask on the host's client,
 * and any other kind submits value as a code.
 */
package app.ui2;

import org.json.JSONObject;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ActionClickListener implements AlertDialog.OnButtonClickListener {
    public final ContactsSyncFragment host;
    public final String value;
    public final int kind;
    public Object first, second;

    /**
     * Delegates with a null value, because kinds 16 and 17 read first and second instead.
     */
    public ActionClickListener(int kind, ContactsSyncFragment host, Object first, Object second) {
        this(host, null, kind);
        this.first = first;
        this.second = second;
    }

    public ActionClickListener(ContactsSyncFragment host, String value, int kind) {
        this.kind = kind;
        this.host = host;
        this.value = value;
    }

    @Override
    public final void onClick(AlertDialog clickableView, int i) {
        switch (kind) {
            case 0:
                host.showAddContactDialog(value);
                break;
            case 16:
            case 17: {
                ContactSessionManager client = host.client;
                ResultConsumer callback = new ResultConsumer(kind == 16 ? 14 : 5, host);
                // Kind 16 expects a JSONObject in first and a String in second, while kind 17 uses
                // first's toString as the id and sends the trimmed text of the EditTextBoldCursor
                // held in second.
                String id = kind == 16 ? ((JSONObject) first).optString("id") : first.toString();
                String text = kind == 16 ? (String) second : ContactsSyncFragment.textOf((EditTextBoldCursor) second).trim();
                client.runAsync(new ClientTask(kind == 16 ? 4 : 5, client, callback, id, text),
                        kind == 16 ? new ResultConsumer3(callback, 2) : new FailureRelay(callback, 0));
                break;
            }
            default:
                host.submitCode(value);
                break;
        }
    }

}
