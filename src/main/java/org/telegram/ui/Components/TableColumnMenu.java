package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

/** A popup menu of rows (a column of a table editor). */
public class TableColumnMenu extends LinearLayout {
    public TableColumnMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
