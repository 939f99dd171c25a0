package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A weekday of the opening hours: its name, its hours as the value, and an open switch. */
public class DayHoursCell extends CheckableCell {
    public DayHoursCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
