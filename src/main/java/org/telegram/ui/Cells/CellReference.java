package org.telegram.ui.Cells;

import android.view.View;

/** Points at the view that shows a cell. */
public class CellReference {
    public View view;
}
