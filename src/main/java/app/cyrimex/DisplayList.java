package app.cyrimex;

import android.view.View;
import android.view.ViewTreeObserver;

/** Kind 3: a table block rises while focus is inside its grid and drops back when it leaves. */
public final class DisplayList implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final PageBlockSet table;
    public final int kind;

    public DisplayList(PageBlockSet table, int kind) {
        this.table = table;
        this.kind = kind;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        table.updateElevation();
    }
}
