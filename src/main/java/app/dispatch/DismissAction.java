package app.dispatch;

import android.content.DialogInterface;

/**
 * Cancel action of a dialog: closes it.
 */
public final class DismissAction implements Runnable {
    public final DialogInterface dialog;

    public DismissAction(DialogInterface dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.dismiss();
    }
}
