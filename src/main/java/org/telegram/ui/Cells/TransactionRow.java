package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/** A row of the wallet's transfers; it is the cell its drawables report to. */
public class TransactionRow extends FrameLayout implements CellView {
    public TransactionRow(Context context) {
        super(context);
    }
}
