/*
 * Applies a duration chosen from the secret chat fragment's option list. The choice is compared
 * with the current value, and nothing happens when the two are equal.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;

import dispatch.AttachmentCodec;
import org.telegram.messenger.AndroidUtilities;

public final class SelectionClickListener implements DialogInterface.OnClickListener {
    public final SecretChatFragment owner;
    public final long currentValue;
    public final Activity activity;

    public SelectionClickListener(SecretChatFragment owner, long currentValue, Activity activity) {
        this.owner = owner;
        this.currentValue = currentValue;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long option = SecretChatFragment.DURATION_OPTIONS_MS[which];
        if (option != currentValue) {
            // A longer duration calls the fragment directly, while a shorter one is posted to the
            // UI thread as an AttachmentCodec task. For example, going from 60000 to 30000 takes
            // the posted path.
            if (option > currentValue) {
                owner.deleteMessageById(option);
            } else {
                AndroidUtilities.runOnUIThread(
                        new AttachmentCodec(owner, activity, option, 9));
            }
        }
    }
}
