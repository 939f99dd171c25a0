package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The table view a column menu belongs to. */
public class TableView extends FrameLayout {
    public TableView(Context context) {
        super(context);
    }
}
