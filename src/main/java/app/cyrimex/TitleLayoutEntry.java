/*
 * Hands the table's title layout to text selection as a single entry. x and y place it inside the
 * table block, and getText reads the layout's own text. It reports no prefix, row index 0 and null
 * bounds, so only the layout and its offset carry information.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.ui.Cells.TextCell;

/** The text layout of a table's title at its place in the table block, for text selection. */
public final class TitleLayoutEntry implements TextCell {
    public final PageBlockSet table;
    public final Layout layout;
    public final int x, y;

    public TitleLayoutEntry(PageBlockSet table, Layout layout, int x, int y) {
        this.table = table;
        this.layout = layout;
        this.x = x;
        this.y = y;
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
        return 0;
    }

    public Rect getBounds() {
        return null;
    }
}
