/*
 * Exposes one text layout of a rich text row to text selection, with x and y as the layout's
 * offset inside the row; the text is read from the layout itself, and it reports no prefix, row
 * index 0 and null bounds.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.ui.Cells.TextCell;

/** The text layout of a details title row at its place in the row, for text selection. */
public final class TextLayoutHit implements TextCell {
    public final RichTextRowView row;
    public final Layout layout;
    public final int x, y;

    public TextLayoutHit(RichTextRowView row, Layout layout, int x, int y) {
        this.row = row;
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
