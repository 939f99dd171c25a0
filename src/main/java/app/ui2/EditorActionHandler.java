/*
 * A TextView editor-action listener whose behaviour depends on mode, mostly hiding the soft
 * keyboard when the Done action fires. The return value decides whether the action is consumed.
 * Returning false lets the view run its own default handling for that action.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

public final class EditorActionHandler implements TextView.OnEditorActionListener {

    public final int mode;

    public EditorActionHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (mode) {
            // Modes 0, 2, 3 and 4 behave the same way: on Done they hide the keyboard and consume
            // the action, and for any other action they return false.
            case 0:
                boolean done = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtilities.hideKeyboard(view);
                    done = true;
                }
                return done;
            case 1:
                // Mode 1 hides the keyboard for every action id but never consumes the action.
                AndroidUtilities.hideKeyboard(view);
                return false;
            case 2:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtilities.hideKeyboard(view);
                    return true;
                }
                return false;
            case 3:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtilities.hideKeyboard(view);
                    return true;
                }
                return false;
            case 4:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtilities.hideKeyboard(view);
                    return true;
                }
                return false;
            case 5:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Mode 5 and all unlisted modes clear focus and hide the keyboard on Done, but
                    // still return false, so the view goes on to its default Done handling.
                    view.clearFocus();
                    AndroidUtilities.hideKeyboard(view);
                }
                return false;
            default:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus();
                    AndroidUtilities.hideKeyboard(view);
                }
                return false;
        }
    }

}
