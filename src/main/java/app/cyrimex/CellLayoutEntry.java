/*
 * Adapts a table cell's prepared Layout to the TextCell interface: coordinates, row and layout
 * come from the fields set at construction, the text is read from the layout on each call, and
 * prefix and bounds are always null.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextCell;

/** The text layout of one table cell at its place in the table block, for text selection. */
public final class CellLayoutEntry implements TextCell {
    public final Layout layout;
    public final int x, y, row;
    public final TL_iv.pageTableCell cell;

    public CellLayoutEntry(Layout layout, int x, int y, int row, TL_iv.pageTableCell cell) {
        this.layout = layout;
        this.x = x;
        this.y = y;
        this.row = row;
        this.cell = cell;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Layout getLayout() {
        return layout;
    }

    public CharSequence getText() {
        return layout.getText();
    }

    public CharSequence getPrefix() {
        return null;
    }

    public int getRow() {
        return row;
    }

    public Rect getBounds() {
        return null;
    }
}
