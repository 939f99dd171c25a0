/*
 * Exposes a text layout as a TextCell in one of two forms chosen by the constructor. Kind 0 wraps
 * a ready Layout and a selection Rect, at origin zero and row 0. Kind 1 wraps a TextRowCell and a
 * LayoutData; it builds a StaticTextLayout on first use, caches it in the LayoutData, and
 * positions it from the row's offsets. In kind 0, owner holds the Layout and time the Rect; in
 * kind 1, owner holds the LayoutData and time the row.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.TextRowCell;
import org.telegram.utils.twidget.StaticTextLayout;
import org.telegram.utils.twidget.LayoutData;

public final class TextLayoutSource implements TextCell {
    public final int kind;
    public final Object owner;
    public final Object time;

    public TextLayoutSource(Layout layout, Rect selection) {
        this.kind = 0;
        this.owner = layout;
        this.time = selection;
    }

    @Override
    public final Layout getLayout() {
        switch (this.kind) {
            case 0:
                return (Layout)this.owner;
            default:
                LayoutData owner = (LayoutData)this.owner;
                // The built layout is stored on the LayoutData itself, so later calls and other
                // sources over the same data reuse it.
                if (owner.layout == null) {
                    owner.layout = new StaticTextLayout(owner);
                }
                return owner.layout;
        }
    }

    @Override
    public final Rect getRect() {
        switch (this.kind) {
            case 0:
                return (Rect)this.time;
            default:
                // Kind 1 has no rect.
                return null;
        }
    }

    @Override
    public final CharSequence getPrefix() {
        // Neither kind has a prefix.
        switch (this.kind) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    @Override
    public final int getRow() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                return ((TextRowCell)this.time).row;
        }
    }

    @Override
    public final CharSequence getText() {
        switch (this.kind) {
            case 0:
                Layout layout = this.getLayout();
                // Text comes from the layout and is null when there is no layout.
                return layout == null ? null : layout.getText();
            default:
                Layout staticLayout = this.getLayout();
                return staticLayout == null ? null : staticLayout.getText();
        }
    }

    @Override
    public final int getX() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                TextRowCell leadMargin = (TextRowCell)this.time;
                // Horizontal position is the row's left edge minus its scroll, plus the text's own
                // left. Example: left 20, scrollX 5 and text left 8 give 23.
                return leadMargin.left - leadMargin.scrollX + ((LayoutData)this.owner).left;
        }
    }

    @Override
    public final int getY() {
        switch (this.kind) {
            case 0:
                return 0;
            default:
                // Vertical position adds the row's top and the text's top; no scroll term applies.
                return ((TextRowCell)this.time).top + ((LayoutData)this.owner).top;
        }
    }

    public TextLayoutSource(TextRowCell line, LayoutData text) {
        this.kind = 1;
        this.time = line;
        this.owner = text;
    }
}
