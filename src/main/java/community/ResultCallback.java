package community;

import app.ui.rows.RowCallback;

/**
 * Callback of a pending-request row of a community: the request the row shows, and the answer to
 * the request of one dialog (approve or decline), which the screen that lists the requests sends.
 */
public abstract class ResultCallback extends RowCallback {
    public PendingRequest pendingRequest;

    public abstract void onDialogAction(long dialogId, boolean approve);
}
