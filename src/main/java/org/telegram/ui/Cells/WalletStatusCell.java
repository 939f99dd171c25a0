package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class WalletStatusCell extends FrameLayout {
    public WalletStatusCell(Context context) {
        super(context);
    }
}
