package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Radio row of a list: a text, its description and a radio mark; a(checked) marks it. */
public class RadioDescriptionCell extends CheckBoxCell {
    public RadioDescriptionCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public void a(boolean checked) {
        setChecked(checked, true);
    }
}
