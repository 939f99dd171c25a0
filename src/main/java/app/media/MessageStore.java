package app.media;

import android.content.DialogInterface;

/**
 * Dismiss listener of a menu by kind; kind 6 (the avatar menu) has nothing to undo when it closes
 * without a choice.
 */
public final class MessageStore implements DialogInterface.OnDismissListener {
    public final int kind;

    public MessageStore(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
