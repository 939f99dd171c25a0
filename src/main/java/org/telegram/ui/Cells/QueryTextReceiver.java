package org.telegram.ui.Cells;

/** Gets the text of a search field on every change. */
public interface QueryTextReceiver {
    void onQueryChanged(CharSequence query);
}
