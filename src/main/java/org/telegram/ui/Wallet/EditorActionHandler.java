package org.telegram.ui.Wallet;

import android.view.KeyEvent;
import android.widget.TextView;

/** Kind 0: the search action of the keyboard hides it and keeps the query. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final ExpandableSearchView view;
    public final int kind;

    public EditorActionHandler(ExpandableSearchView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        view.hideKeyboard();
        return true;
    }
}
