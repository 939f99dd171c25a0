package app.dispatch;

import android.content.DialogInterface;

import app.invites.JoinRequestsDelegate;

/**
 * Kind 13: the preview of a join request was closed; the delegate forgets it.
 */
public final class ConnectionRetrier implements DialogInterface.OnDismissListener {
    public final JoinRequestsDelegate delegate;
    public final int kind;

    public ConnectionRetrier(JoinRequestsDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        delegate.previewDialog = null;
        delegate.previewMode = false;
    }
}
