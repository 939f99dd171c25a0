package app.misc;

import android.content.DialogInterface;

import app.gifts.sheets.OfferDurationListener;
import app.ui2.SecretChatFragment;

import org.telegram.ui.Components.NumberPicker;

/**
 * Runs when a dialog closes. Kind 3: the contact card form of a closed chat is gone, so another may
 * open. Kind 9: the offer duration picked in the sheet's picker is stored.
 */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public DismissCallback(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (kind == 9) {
            ((OfferDurationListener) owner).onDurationPicked(((NumberPicker) value).getValue());
        } else {
            SecretChatFragment fragment = (SecretChatFragment) owner;
            if (fragment.pendingDialog == value) {
                fragment.pendingDialog = null;
            }
        }
    }
}
