package org.telegram.ui.Cells;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A text selection over the texts of one view (W) or over rows p0..s0 of a list. The selected
 * part runs from D0 in the first text to C0 in the last one; B0 is the text it started in.
 */
public class TextSelectionHelper {
    /** A text a selection can cover. */
    public interface TextLayoutBlock extends TextCell {
    }

    public Object W;
    public int p0 = -1;
    public int s0 = -1;
    public int B0;
    public int D0;
    public int C0;
    public final android.view.ViewGroup page;
    public final ThemeResourcesProvider resourcesProvider;
    public final SparseArray<CharSequence> texts = new SparseArray<>();
    public final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final ArrayList<Object> cells = new ArrayList<>();
    /** Where the last touch went down, in the coordinates of its view. */
    private int touchX, touchY;
    /** The word a long press selected in text B0, which the selection keeps while the finger drags its other end. */
    private int wordStart, wordEnd;
    private final int[] point = new int[2];

    public TextSelectionHelper() {
        this(null, null);
    }

    public TextSelectionHelper(android.view.ViewGroup page, ThemeResourcesProvider resourcesProvider) {
        this.page = page;
        this.resourcesProvider = resourcesProvider;
        selectionPaint.setColor(Theme.multAlpha(0.3f, Theme.getColor(Theme.key_accent, resourcesProvider)));
    }

    public boolean isSelectionActive() {
        return W != null && p0 >= 0;
    }

    public boolean x() {
        return isSelectionActive();
    }

    /** The selected view scrolled: it is drawn again. */
    public void w() {
        invalidateOwner();
    }

    public void clear(boolean animated) {
        invalidateOwner();
        W = null;
        p0 = s0 = -1;
        D0 = C0 = 0;
    }

    public void f(boolean animated) {
        clear(animated);
    }

    /** The text of a row, for rows selected by position. */
    public void X(int row, CharSequence text) {
        texts.put(row, text);
    }

    /** Selects rows from..to as a whole. */
    public void i0(int from, int to) {
        p0 = from;
        s0 = to;
        D0 = 0;
        CharSequence last = texts.get(to);
        C0 = last == null ? 0 : last.length();
        invalidateOwner();
    }

    /** Selects start..end of text index of the view host; false when the range does not fit it. */
    public boolean j0(Object host, int index, int start, int end) {
        Layout layout = layoutOf(host, index);
        if (layout == null || start < 0 || end > layout.getText().length() || start >= end) {
            return false;
        }
        invalidateOwner();
        W = host;
        B0 = index;
        p0 = s0 = index;
        D0 = start;
        C0 = end;
        invalidateOwner();
        return true;
    }

    /** Follows the selection of an edit field. */
    public void select(EditText field, int start, int end) {
        if (start == end) {
            clear(false);
            return;
        }
        j0(field, 0, Math.min(start, end), Math.max(start, end));
    }

    /** A touch on a view other than the selected one ends the selection. */
    public void onTouchDown(View owner, int x, int y) {
        if (isSelectionActive() && owner != W) {
            clear(true);
        }
        touchX = x;
        touchY = y;
    }

    /** Selects the word under the last touch in the text it went down on; false when it went down on no word. */
    public boolean selectTouched(RichMessageSource owner) {
        if (!find(owner, touchX, touchY, true)) {
            return false;
        }
        CharSequence text = layoutOf(owner, point[0]).getText();
        wordStart = wordEnd = point[1];
        while (wordStart > 0 && Character.isLetterOrDigit(text.charAt(wordStart - 1))) {
            wordStart--;
        }
        while (wordEnd < text.length() && Character.isLetterOrDigit(text.charAt(wordEnd))) {
            wordEnd++;
        }
        return j0(owner, point[0], wordStart, wordEnd);
    }

    /** The finger at x, y drags the selection made on owner: it runs from its first word to the text under the finger, across texts. */
    public void dragTo(RichMessageSource owner, int x, int y) {
        if (owner != W || !isSelectionActive() || !find(owner, x, y, false)) {
            return;
        }
        int index = point[0], offset = point[1];
        if (index < B0 || index == B0 && offset < wordStart) {
            p0 = index;
            D0 = offset;
            s0 = B0;
            C0 = wordEnd;
        } else {
            p0 = B0;
            D0 = wordStart;
            s0 = index;
            C0 = index == B0 ? Math.max(offset, wordEnd) : offset;
        }
        invalidateOwner();
    }

    /**
     * Puts the text at x, y and the offset there into point. With inside the point must be on a
     * text; else the last text that starts above it counts. False when there is none.
     */
    private boolean find(RichMessageSource owner, int x, int y, boolean inside) {
        cells.clear();
        owner.collectTextLayouts(cells);
        point[0] = -1;
        for (int i = 0; i < cells.size(); i++) {
            TextCell cell = (TextCell) cells.get(i);
            Layout layout = cell.getLayout();
            if (layout != null && y >= cell.getY() && (!inside || x >= cell.getX() && x < cell.getX() + layout.getWidth()
                    && y < cell.getY() + layout.getHeight())) {
                point[0] = i;
                point[1] = layout.getOffsetForHorizontal(layout.getLineForVertical(y - cell.getY()), x - cell.getX());
            }
        }
        cells.clear();
        return point[0] >= 0;
    }

    public void drawSelection(Canvas canvas, Object owner, int index) {
        Z(canvas, owner, index);
    }

    /** Draws the selected part of text index of the view, on a canvas at the text's origin. */
    public void Z(Canvas canvas, Object owner, int index) {
        if (!isSelectionActive()) {
            return;
        }
        boolean whole = false;
        if (owner != W) {
            if (!(owner instanceof View) || ((View) owner).getParent() != W) {
                return;
            }
            int position = androidx.recyclerview.widget.RecyclerView.R((View) owner);
            if (position < p0 || position > s0) {
                return;
            }
            whole = true;
        } else if (index < p0 || index > s0) {
            return;
        }
        Layout layout = layoutOf(owner, index);
        if (layout == null) {
            return;
        }
        int length = layout.getText().length();
        int start = whole || index != p0 ? 0 : Math.min(D0, length);
        int end = whole || index != s0 ? length : Math.min(C0, length);
        if (start >= end) {
            return;
        }
        path.rewind();
        layout.getSelectionPath(start, end, path);
        canvas.drawPath(path, selectionPaint);
    }

    private Layout layoutOf(Object owner, int index) {
        if (owner instanceof EditText) {
            return ((EditText) owner).getLayout();
        }
        cells.clear();
        if (owner instanceof RichMessageSource) {
            ((RichMessageSource) owner).collectTextLayouts(cells);
        } else if (owner instanceof SelectableTextsHost) {
            ((SelectableTextsHost) owner).k(cells);
        }
        Object cell = index >= 0 && index < cells.size() ? cells.get(index) : null;
        cells.clear();
        return cell instanceof TextCell ? ((TextCell) cell).getLayout() : null;
    }

    private void invalidateOwner() {
        if (W instanceof View) {
            ((View) W).invalidate();
        }
    }
}
