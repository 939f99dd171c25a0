/*
 * Lays out one PageItem2 per cell of the parent table's TableModel and draws the selection fill,
 * grid lines and row and column handles. reset must run whenever the table's model changes: it
 * rebuilds the views and stores the model that measuring, layout and drawing read. onMeasure sets
 * column widths from the cells' natural widths and then row heights from their heights at those
 * widths. It stores the edges in columnOffsets and rowOffsets, which onLayout and dispatchDraw
 * use. The selection always comes from the parent table's selectedCells.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.IdentityHashMap;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The cells of a table block laid out on the model's grid. A band of BAND pixels to the left of
 * the cells and one below them hold the row and column handles; columnOffsets and rowOffsets are
 * the cell edges (rowCount + 1 and columnCount + 1 of them).
 */
public final class TableGrid extends ViewGroup {
    /**
     * Values are in dp: every column starts at 64dp, and a cell asks for at most 240dp of width.
     */
    public static final int MIN_COLUMN = 64, MAX_COLUMN = 240;
    public final ThemeResourcesProvider resourcesProvider;
    public TableModel model;
    public int[] rowOffsets = new int[1], columnOffsets = new int[1];
    /**
     * Keyed by identity, so two cell objects that compare equal still get separate views.
     */
    public final IdentityHashMap<TL_iv.pageTableCell, PageItem2> views = new IdentityHashMap<>();
    public final Paint linePaint = new Paint(), fillPaint = new Paint(), handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TableGrid(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        refreshTheme();
    }

    public static int band() {
        // The band is 20dp; the handles are drawn from 8dp to 16dp inside it.
        return AndroidUtilities.dp(16) + AndroidUtilities.dp(4);
    }

    public PageBlockSet table() {
        ViewParent p = getParent();
        // Only a TableGridContainer parent supplies a table. With any other parent, reset leaves
        // the grid empty with a null model.
        return p instanceof TableGridContainer ? ((TableGridContainer) p).table : null;
    }

    /** New cell views for the table's current model. */
    public void reset() {
        removeAllViews();
        views.clear();
        PageBlockSet table = table();
        model = table != null ? table.model : null;
        if (model == null) return;
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 view = new PageItem2(getContext(), resourcesProvider, cell);
            views.put(cell, view);
            addView(view);
        }
    }

    public PageItem2 cellViewFor(TL_iv.pageTableCell cell) {
        return views.get(cell);
    }

    public void refreshTheme() {
        linePaint.setColor(Theme.getColor(Theme.key_divider, resourcesProvider));
        fillPaint.setColor(Theme.multAlpha(0.15f, Theme.getColor(Theme.key_accent, resourcesProvider)));
        handlePaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (model == null || model.rowCount == 0 || model.columnCount == 0) {
            // An empty model measures to a band-sized square. columnOffsets still starts at the
            // band, so the left edge matches the filled case.
            rowOffsets = new int[]{0};
            columnOffsets = new int[]{band()};
            setMeasuredDimension(band(), band());
            return;
        }
        int rows = model.rowCount, cols = model.columnCount;
        int[] widths = new int[cols], heights = new int[rows];
        java.util.Arrays.fill(widths, AndroidUtilities.dp(MIN_COLUMN));
        // UNSPECIFIED lets each cell report its natural size.
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 view = views.get(cell);
            if (view == null) continue;
            view.measure(free, free);
            int w = Math.min(AndroidUtilities.dp(MAX_COLUMN), view.getMeasuredWidth());
            // The span is clamped so it never runs past the last column.
            int c = model.columnOf(cell), span = Math.min(TableModel.colspanOf(cell), cols - c);
            int have = 0;
            for (int i = c; i < c + span; i++) have += widths[i];
            // have is not updated inside the loop, so every spanned column gets the rounded-up
            // share. Example: two 64px columns (have 128) and w 201: each grows by ceil(73/2) =
            // 37, giving a total of 202.
            for (int i = c; i < c + span && have < w; i++) widths[i] += (w - have + span - 1) / span;
        }
        columnOffsets = new int[cols + 1];
        columnOffsets[0] = band();
        // Prefix sums start at the band, so the cells sit to the right of the row-handle band.
        for (int c = 0; c < cols; c++) columnOffsets[c + 1] = columnOffsets[c] + widths[c];
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 view = views.get(cell);
            if (view == null) continue;
            int c = model.columnOf(cell), r = model.rowOf(cell);
            // Cells are re-measured at their exact spanned width so that wrapped content reports
            // its height for that width; Math.min keeps an oversized colspan inside the table.
            int w = columnOffsets[Math.min(cols, c + TableModel.colspanOf(cell))] - columnOffsets[c];
            view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), free);
            int span = Math.min(TableModel.rowspanOf(cell), rows - r), have = 0;
            for (int i = r; i < r + span; i++) have += heights[i];
            for (int i = r; i < r + span && have < view.getMeasuredHeight(); i++) heights[i] += (view.getMeasuredHeight() - have + span - 1) / span;
        }
        rowOffsets = new int[rows + 1];
        // Rows start at 0; the column-handle band lies below the last row.
        for (int r = 0; r < rows; r++) rowOffsets[r + 1] = rowOffsets[r] + heights[r];
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 view = views.get(cell);
            if (view == null) continue;
            int c = model.columnOf(cell), r = model.rowOf(cell);
            int w = columnOffsets[Math.min(cols, c + TableModel.colspanOf(cell))] - columnOffsets[c];
            int h = rowOffsets[Math.min(rows, r + TableModel.rowspanOf(cell))] - rowOffsets[r];
            // A last exact measure makes a cell fill its whole spanned area, even when other cells
            // made its rows taller.
            view.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        // The width already includes the left band through columnOffsets[0]; the height adds the
        // bottom band.
        setMeasuredDimension(columnOffsets[cols], rowOffsets[rows] + band());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (model == null) return;
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 view = views.get(cell);
            if (view == null) continue;
            int c = model.columnOf(cell), row = model.rowOf(cell);
            // Each view is placed at the edges of its first row and column, with the size fixed by
            // the final measure.
            view.layout(columnOffsets[c], rowOffsets[row], columnOffsets[c] + view.getMeasuredWidth(), rowOffsets[row] + view.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        PageBlockSet table = table();
        if (model != null && table != null) {
            // The fill is drawn before the children, so cell content stays on top of it.
            for (TL_iv.pageTableCell cell : table.selectedCells) {
                View v = views.get(cell);
                if (v != null) canvas.drawRect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom(), fillPaint);
            }
        }
        super.dispatchDraw(canvas);
        if (model == null || model.rowCount == 0) return;
        int left = columnOffsets[0], right = columnOffsets[columnOffsets.length - 1], bottom = rowOffsets[rowOffsets.length - 1];
        // At least one pixel thick, so the lines show at low densities.
        float line = Math.max(1, AndroidUtilities.dp(1));
        // A line is drawn at every edge, including the outer ones.
        for (int y : rowOffsets) canvas.drawRect(left, y, right, y + line, linePaint);
        for (int x : columnOffsets) canvas.drawRect(x, 0, x + line, bottom, linePaint);
        TL_iv.pageTableCell selected = getSelectedCell();
        if (selected != null || isRowSelected() || isColumnSelected()) {
            // When whole rows are selected, the handle covers the selected row range; otherwise it
            // covers the rows of the single selected cell.
            int rs = isRowSelected() ? selectedRowStart() : selected != null ? model.rowOf(selected) : 0, re = isRowSelected() ? selectedRowEnd() : selected != null ? rs + TableModel.rowspanOf(selected) - 1 : 0;
            int cs = isColumnSelected() ? selectedColumnStart() : selected != null ? model.columnOf(selected) : 0;
            int ce = isColumnSelected() ? selectedColumnEnd() : selected != null ? cs + TableModel.colspanOf(selected) - 1 : 0;
            float r = AndroidUtilities.dp(4);
            // The row handle lies 16dp to 8dp left of the first column. Rows 1 to 2 selected give
            // a handle from rowOffsets[1] to rowOffsets[3], clamped at rowCount.
            canvas.drawRoundRect(left - AndroidUtilities.dp(16), rowOffsets[rs], left - AndroidUtilities.dp(8), rowOffsets[Math.min(re + 1, model.rowCount)], r, r, handlePaint);
            // The column handle lies 8dp to 16dp below the last row line, across the columns from
            // cs to ce.
            canvas.drawRoundRect(columnOffsets[cs], bottom + AndroidUtilities.dp(8), columnOffsets[Math.min(ce + 1, model.columnCount)], bottom + AndroidUtilities.dp(16), r, r, handlePaint);
        }
    }

    private Set<TL_iv.pageTableCell> selection() {
        PageBlockSet table = table();
        return table != null ? table.selectedCells : java.util.Collections.emptySet();
    }

    public TL_iv.pageTableCell getSelectedCell() {
        Set<TL_iv.pageTableCell> s = selection();
        // A cell counts as selected only when exactly one cell is in the selection.
        return s.size() == 1 ? s.iterator().next() : null;
    }

    /** The selected rows and columns: {top, bottom, left, right}, or null for no selection. */
    private int[] bounds() {
        Set<TL_iv.pageTableCell> s = selection();
        if (model == null || s.isEmpty()) return null;
        // The start values make the first cell replace them: {MAX, -1, MAX, -1}.
        int[] b = {Integer.MAX_VALUE, -1, Integer.MAX_VALUE, -1};
        for (TL_iv.pageTableCell cell : s) {
            int r = model.rowOf(cell), c = model.columnOf(cell);
            // Any cell that is not in the grid (negative row) makes the whole selection count as
            // none.
            if (r < 0) return null;
            b[0] = Math.min(b[0], r);
            b[1] = Math.max(b[1], r + TableModel.rowspanOf(cell) - 1);
            b[2] = Math.min(b[2], c);
            b[3] = Math.max(b[3], c + TableModel.colspanOf(cell) - 1);
        }
        return b;
    }

    private boolean covers(int top, int bottom, int left, int right) {
        Set<TL_iv.pageTableCell> s = selection();
        // The loops stop at the grid's edge, so ends that a span pushes past the last row or
        // column are ignored.
        for (int r = top; r <= bottom && r < model.rowCount; r++) {
            for (int c = left; c <= right && c < model.columnCount; c++) {
                if (!s.contains(model.cellGrid[r][c])) return false;
            }
        }
        return true;
    }

    public boolean isRowSelected() {
        int[] b = bounds();
        // Needs more than one column, so a single-column table never reports a row selection. The
        // bounds must reach both side edges, and every slot of those rows must be selected.
        return b != null && model.columnCount > 1 && b[2] == 0 && b[3] >= model.columnCount - 1 && covers(b[0], b[1], 0, model.columnCount - 1);
    }

    public boolean isColumnSelected() {
        int[] b = bounds();
        // Mirrors isRowSelected: at least two rows, the bounds reach the top and bottom, and every
        // slot of those columns is selected.
        return b != null && model.rowCount > 1 && b[0] == 0 && b[1] >= model.rowCount - 1 && covers(0, model.rowCount - 1, b[2], b[3]);
    }

    public int selectedRowStart() {
        int[] b = bounds();
        return b != null ? b[0] : -1;
    }

    public int selectedRowEnd() {
        int[] b = bounds();
        // Clamped to the last row, since a rowspan can reach past the grid.
        return b != null ? Math.min(b[1], model.rowCount - 1) : -1;
    }

    public int selectedColumnStart() {
        int[] b = bounds();
        return b != null ? b[2] : -1;
    }

    public int selectedColumnEnd() {
        int[] b = bounds();
        // Clamped to the last column for the same reason with colspan.
        return b != null ? Math.min(b[3], model.columnCount - 1) : -1;
    }
}
