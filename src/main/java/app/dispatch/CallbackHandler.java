package app.dispatch;

import android.app.Dialog;

import app.community.LinkedCommunitiesFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;

/**
 * Confirmation step of a dialog. Kind 13 links the dialog's chat to the community that was tapped,
 * kind 14 creates a community with the typed title. Kind 8 closes a name dialog: run() once the
 * name was taken, onResult(error text) when it was not, which shakes the field.
 */
public final class CallbackHandler implements Runnable, ResultReceiver {
    public final int kind;
    public final Object owner;
    public final Object arg;
    public final Object field;

    public CallbackHandler(int kind, Object owner, Object arg) {
        this(kind, owner, arg, null);
    }

    public CallbackHandler(int kind, Object owner, Object arg, Object field) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
        this.field = field;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13:
                ((LinkedCommunitiesFragment) owner).linkChat(((TLRPC.Chat) arg).id, false);
                break;
            case 14:
                ((LinkedCommunitiesFragment) owner).createCommunity((String) arg, false);
                break;
            default:
                ((Dialog) owner).dismiss();
                ((Dialog) arg).dismiss();
                break;
        }
    }

    @Override
    public void onResult(Object error) {
        ((Dialog) owner).dismiss();
        if (field instanceof org.telegram.ui.Components.ErrorTextField) {
            ((org.telegram.ui.Components.ErrorTextField) field).setErrorText(error == null ? "" : error.toString());
        }
        AndroidUtilities.shakeView(-6.0F, (android.view.View) field, null);
    }
}
