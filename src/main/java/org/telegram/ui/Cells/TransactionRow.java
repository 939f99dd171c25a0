package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class TransactionRow extends FrameLayout {
    public TransactionRow(Context context) {
        super(context);
    }
}
