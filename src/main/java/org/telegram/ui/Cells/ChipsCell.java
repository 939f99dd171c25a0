package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

/** A row of folder chips; its chips holder draws them and invalidates it when their text changes. */
public class ChipsCell extends View {
    public ChipsCell(Context context) {
        super(context);
    }
}
