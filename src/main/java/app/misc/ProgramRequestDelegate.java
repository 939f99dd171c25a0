/*
 * Network-side callback for affiliate program requests. It posts each answer to the UI thread
 * wrapped in a ResultRunnable, together with the controller and its dialog.
 */
package app.misc;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

/** Answer about a bot's affiliate program: mode 0 loaded, mode 1 updated; handled on the UI thread. */
public final class ProgramRequestDelegate implements RequestDelegate {
    public final ConnectionController owner;
    public final AlertDialog dialog;
    public final int mode;

    public ProgramRequestDelegate(ConnectionController owner, AlertDialog dialog, int mode) {
        this.owner = owner;
        this.dialog = dialog;
        this.mode = mode;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        // Any mode other than 0 is passed on as 1, so the runnable only ever sees these two
        // values.
        AndroidUtilities.runOnUIThread(new ResultRunnable(owner, dialog, response, error, mode == 0 ? 0 : 1));
    }
}
