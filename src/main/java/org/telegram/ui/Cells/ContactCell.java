/*
 * Plain FrameLayout with no behaviour of its own beyond the constructor.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ContactCell extends FrameLayout {
    public ContactCell(Context context) {
        super(context);
    }
}
