package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.SearchActionBar;

/**
 * Editor action of an input: kind 3 runs the action bar search, kind 0 (a form field) moves to the
 * next field or hides the keyboard on done.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final Object owner;
    public final int kind;

    public EditorActionHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 3) {
            SearchActionBar.onEditorAction((SearchActionBar) owner, actionId, event);
            return true;
        }
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            AndroidUtilities.hideKeyboard(view);
            return true;
        }
        return false;
    }
}
