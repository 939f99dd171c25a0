/*
 * Forwards a Boolean result to the UI thread as a NameSaveTask for a ChatListFragment, together
 * with the activity given at construction. Kind 0 posts task variant 0 and every other kind
 * variant 1; the Boolean argument is handed to NameSaveTask as is.
 */
package app.ui2;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;

public final class ResultDispatcher implements Consumer<Boolean> {
    public final int kind;
    public final @NonNull ChatListFragment owner;
    public final @NonNull Activity activity;

    public ResultDispatcher(@NonNull ChatListFragment owner, @NonNull Activity a, int kind) {
        this.kind     = kind;
        this.owner    = owner;
        this.activity = a;
    }

    @Override
    public void accept(Boolean ignored) {
        switch (kind) {
            case 0:
                AndroidUtilities.runOnUIThread(new NameSaveTask(owner, ignored, activity, 0));
                break;
            default:
                AndroidUtilities.runOnUIThread(new NameSaveTask(owner, ignored, activity, 1));
                break;
        }
    }

}
