/*
 * Turns an asynchronous result into a UI-thread task for a SecretChatFragment, choosing the task
 * by the kind fixed at construction. No UI work happens in accept itself, so it may be called from
 * any thread; each branch only posts a Runnable through AndroidUtilities.runOnUIThread. Kind 1 is
 * the consumer that the kind-10 poll in ProfileActionTask hands to the session store.
 */
package app.ui2;

import androidx.annotation.NonNull;

import app.stickers.ArrayResultTask;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.telegram.messenger.AndroidUtilities;

public final class BranchConsumer implements Consumer<Object> {
    public final int kind;
    public final @NonNull SecretChatFragment owner;

    public BranchConsumer(@NonNull SecretChatFragment owner, int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public void accept(Object result) {
        // Kind 0 ignores the result and posts ProfileActionTask kind 7, which clears the
        // fragment's isLoading flag; kinds 2 to 6 map to ErrorToastTask variants 0 to 4, and any
        // other kind, negatives included, to variant 5.
        switch (kind) {
            case 0: {
                SecretChatFragment or = this.owner;
                AndroidUtilities.runOnUIThread(new ProfileActionTask(or, 7));
                break;
            }
            case 1: {
                // The cast throws ClassCastException on the calling thread if a kind-1 caller
                // delivers anything other than a JSONArray, and then nothing is posted.
                JSONArray array = (JSONArray) result;
                AndroidUtilities.runOnUIThread(new ArrayResultTask(22, this.owner, array));
                break;
            }
            // Kinds 2 and up expect a Boolean; a result of another type throws ClassCastException
            // before any task is posted.
            case 2: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 0)); break;
            case 3: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 1)); break;
            case 4: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 2)); break;
            case 5: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 3)); break;
            case 6: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 4)); break;
            default: AndroidUtilities.runOnUIThread(new ErrorToastTask(this.owner, (Boolean) result, 5)); break;
        }
    }

}
