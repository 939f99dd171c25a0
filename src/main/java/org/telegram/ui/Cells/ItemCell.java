/*
 * An empty FrameLayout subclass that adds no fields or behaviour.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ItemCell extends FrameLayout {
    public ItemCell(Context context) {
        super(context);
    }
}
