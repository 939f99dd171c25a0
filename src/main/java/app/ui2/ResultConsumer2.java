/*
 * Forwards an asynchronous result to the owning AccessRequestFragment by posting a DeferredTask on
 * the UI thread; kind decides the task code and the expected value type.
 */
package app.ui2;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.telegram.messenger.AndroidUtilities;

import app.stickers.DeferredTask;

public final class ResultConsumer2 implements Consumer {
    public final AccessRequestFragment owner;

    /** Selects which callback this instance runs. */
    public final int kind;

    public ResultConsumer2(AccessRequestFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object value) {
        // Kind 0 expects a String and posts task code 20; any other kind expects a JSONArray and
        // posts code 19, so a value of the wrong type throws ClassCastException.
        switch (kind) {

            case 0: {
                String data = (String) value;
                AndroidUtilities.runOnUIThread(new DeferredTask(20, owner, data));
                return;
            }

            default: {
                JSONArray data = (JSONArray) value;
                AndroidUtilities.runOnUIThread(new DeferredTask(19, owner, data));
            }
        }
    }
}
