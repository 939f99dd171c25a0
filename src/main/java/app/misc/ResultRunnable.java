/*
 * Carries a request's response and error back to ConnectionController, together with the progress
 * dialog. On run it hands them to onProgramLoaded when mode is 0, and to onProgramUpdated for any
 * other mode. Response and error are forwarded as stored, and both static handlers take the
 * controller as their first argument.
 */
package app.misc;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ResultRunnable implements Runnable {
    public final int mode;
    public final AlertDialog dialog;
    public final TLRPC.TL_error error;
    public final ConnectionController owner;
    public final TLObject response;

    public ResultRunnable(ConnectionController connectionController, AlertDialog dialog, TLObject response, TLRPC.TL_error error, int i) {
        this.mode = i;
        this.owner = connectionController;
        this.dialog = dialog;
        this.response = response;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ConnectionController connectionController = this.owner;
                ConnectionController.onProgramLoaded(connectionController, this.dialog, this.response, this.error);
                break;
            default:
                ConnectionController connectionController2 = this.owner;
                ConnectionController.onProgramUpdated(connectionController2, this.dialog, this.response, this.error);
                break;
        }
    }
}
