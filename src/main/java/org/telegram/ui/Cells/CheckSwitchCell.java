package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A switch row of a list; getCheckBox gives its switch. */
public class CheckSwitchCell extends SwitchCell {
    private final Check check = new Check();

    /** The switch of the row: c sets it, animated or at once. */
    public class Check {
        public void c(boolean checked, boolean animated) {
            setChecked(checked, animated);
        }
    }

    public CheckSwitchCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public Check getCheckBox() {
        return check;
    }
}
