/*
 * Deferred task that selects the range from start to end in a cell's field through the selection
 * helper, but only if the owner still reports the listener's cell at the index recorded when the
 * task was created.
 */
package app.cyrimex;

import org.telegram.ui.Cells.TextSelectionHelper;

/** Starts the page's text selection on a table cell's field, after the field's own callback. */
public final class CellSelectionRunnable implements Runnable {
    public final PageTextListener listener;
    public final RichEditText field;
    public final int end;
    public final TextSelectionHelper helper;
    public final int cellIndex;
    public final int start;

    /**
     * Note the argument order: end comes before start.
     */
    public CellSelectionRunnable(PageTextListener listener, RichEditText field, int end, TextSelectionHelper helper, int cellIndex, int start) {
        this.listener = listener;
        this.field = field;
        this.end = end;
        this.helper = helper;
        this.cellIndex = cellIndex;
        this.start = start;
    }

    @Override
    public void run() {
        if (listener.owner.indexOfCell(listener.item.cell) != cellIndex) return;
        helper.select(field, start, end);
    }
}
