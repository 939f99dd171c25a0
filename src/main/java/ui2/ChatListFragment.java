/*
 * Handles the keyboard's Done action on a gate screen field: it runs the given action unless the
 * activity's busy flag is set.
 */
package ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.telegram.ui.koddela.KodDelaGateActivity;

/** Kind 0: the gate fields' editor-action listener; "Done" runs the screen's action unless a request is running. */
public final class ChatListFragment implements TextView.OnEditorActionListener {
    public final int kind;
    public final KodDelaGateActivity activity;
    public final Runnable action;

    public ChatListFragment(int kind, KodDelaGateActivity activity, Runnable action) {
        this.kind = kind;
        this.activity = activity;
        this.action = action;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Other actions return false and are left to the text view.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        if (!activity.busy && action != null) action.run();
        // Done is consumed even while busy or with no action, so the keyboard's default handling
        // never runs.
        return true;
    }
}
