package org.telegram.ui.ActionBar;

import android.widget.EditText;

/** Search callbacks of the action bar's search item; the can* checks allow by default. */
public abstract class SearchListener {
    public boolean canOpenSearch() {
        return true;
    }

    public boolean canCloseSearch() {
        return true;
    }

    public boolean canClearCaption() {
        return true;
    }

    public boolean allowClearCaption() {
        return true;
    }

    public boolean forceClearButton() {
        return false;
    }

    public void onSearchOpened() {
    }

    public void onSearchClosed() {
    }

    public void onCaptionCleared() {
    }

    public void onSearchPressed(EditText field) {
    }

    public void onTextChanged(EditText field) {
    }
}
