package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TransactionCell extends FrameLayout {
    public TransactionCell(Context context) {
        super(context);
    }
}
