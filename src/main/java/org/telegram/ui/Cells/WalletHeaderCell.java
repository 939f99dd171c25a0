/*
 * An empty frame layout with no children or state of its own.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class WalletHeaderCell extends FrameLayout {
    public WalletHeaderCell(Context context) {
        super(context);
    }
}
