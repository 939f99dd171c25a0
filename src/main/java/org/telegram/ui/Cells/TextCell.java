package org.telegram.ui.Cells;

import android.graphics.Rect;
import android.text.Layout;

/** A laid-out text inside a view that can be selected: its layout, place, text and row. */
public interface TextCell extends PositionedItem {
    Layout getLayout();

    default CharSequence getText() {
        Layout layout = getLayout();
        return layout == null ? null : layout.getText();
    }

    default CharSequence getPrefix() {
        return null;
    }

    default int getRow() {
        return 0;
    }

    default Rect getBounds() {
        return null;
    }

    default Rect getRect() {
        return getBounds();
    }
}
