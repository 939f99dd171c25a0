/*
 * Posts a ResultTask to the UI thread for a ProfileEditFragment and a TextView, with the kind
 * deciding how the result is read. Kind 0 expects a JSONObject and builds task 29; any other kind
 * expects a String and builds task 28 with a false flag.
 */
package app.ui2;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.function.Consumer;

import org.json.JSONObject;

import app.stickers.ResultTask;
import org.telegram.messenger.AndroidUtilities;

public final class TextResultConsumer implements Consumer<Object> {
    public final int kind;
    public final @NonNull ProfileEditFragment owner;
    public final @NonNull TextView view;

    public TextResultConsumer(@NonNull ProfileEditFragment owner, @NonNull TextView v, int kind) {
        this.kind  = kind;
        this.owner = owner;
        this.view  = v;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: {
                // A result of the other type throws ClassCastException on the calling thread
                // before anything is posted.
                JSONObject o = (JSONObject) result;
                AndroidUtilities.runOnUIThread(new ResultTask(29, owner, o, view));
                break;
            }
            default: {
                String identity = (String) result;
                AndroidUtilities.runOnUIThread(new ResultTask(owner, view, identity, false, 28));
                break;
            }
        }
    }

}
