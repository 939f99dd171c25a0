/*
 * Dialog button listener that starts an asynchronous contact action through the host fragment's
 * session manager when a button is pressed, with mode choosing one of two variants.
 */
package app.ui2;

import app.community.ActionCallback;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ActionBarClickListener implements AlertDialog.OnButtonClickListener {
    public final int mode;
    public final ContactsSyncFragment host;
    public final ContactCard callback;

    public ActionBarClickListener(ContactsSyncFragment host, ContactCard callback, int mode) {
        this.mode = mode;
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final void onClick(AlertDialog clickableView, int i) {
        // Mode 0 passes true and a TaskConsumer bound to both the host and the card. Every other
        // mode passes false and a ResultConsumer bound only to the host. In both cases runAsync
        // also gets that consumer wrapped in a ResultConsumer3.
        switch (this.mode) {
            case 0: {
                ContactsSyncFragment host = this.host;
                ContactSessionManager client = host.client;
                ContactCard callback = this.callback;
                TaskConsumer taskConsumer = new TaskConsumer(0, host, callback);
                client.runAsync(new ActionCallback(client, callback, true, taskConsumer, 2), new ResultConsumer3(taskConsumer, 0));
                return;
            }
            default: {
                ContactsSyncFragment host = this.host;
                ContactSessionManager client = host.client;
                ResultConsumer resultConsumer = new ResultConsumer(1, host);
                client.runAsync(new ActionCallback(client, this.callback, false, resultConsumer, 2), new ResultConsumer3(resultConsumer, 0));
                return;
            }
        }
    }
}
