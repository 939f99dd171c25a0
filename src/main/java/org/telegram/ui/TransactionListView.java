package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TransactionListView extends FrameLayout {
    public TransactionListView(Context context) {
        super(context);
    }
}
