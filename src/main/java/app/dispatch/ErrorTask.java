/*
 * Runnable that passes the TL error of a refused message edit to AlertHelper.showError when run.
 */
package app.dispatch;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.EditHost;

/**
 * Kind 29: a message edit was refused; the error is shown.
 */
public final class ErrorTask implements Runnable {
    public final EditHost host;
    public final int account;
    public final TLRPC.TL_error error;
    public final TLRPC.TL_messages_editMessage request;
    public final int kind;

    /**
     * Values are stored as given without checks, so a null error goes straight to showError.
     */
    public ErrorTask(EditHost host, int account, TLRPC.TL_error error, TLRPC.TL_messages_editMessage request, int kind) {
        this.host = host;
        this.account = account;
        this.error = error;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        AlertHelper.showError(error);
    }
}
