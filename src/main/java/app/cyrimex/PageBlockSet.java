/*
 * A table block editor: a caption edit text sits above a scroll view that holds a grid of cell
 * views built from a TableModel. insertRow and insertColumn compute a new origin and span for
 * every cell and pass them to model.applyLayout. They then call model.refresh, rebuildGrid and
 * selectCell, in that order, so the grid is rebuilt from the updated model before a cell is
 * selected. selectedCells is the shared selection state: the grid redraws from it, updateElevation
 * reads it, and notifySelectionChanged reports it to the editor. Hit tests convert this view's
 * local coordinates into grid coordinates by subtracting the nested view offsets and adding the
 * horizontal scroll.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import metrics.MetricsHelper;
import app.telemetry.LayoutParamsFactory;

import app.util.Interpolators;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.SelectableTextsHost;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Cells.PositionedItem;

import app.stickers.CellSelectTask;
import app.callback.DelegatingCallback;
import ui.blur.CellCallback;

public final class PageBlockSet extends PageItemLayout implements ThemeColorsHost, SelectableTextsHost {

    public final ClampedScrollView scrollView;
    public final TableGridContainer gridContainer;
    public final RichEditText titleEditText;
    public final TableGrid grid;
    /**
     * Reused by dispatchDraw, which clears and refills it on every frame.
     */
    public final ArrayList<PositionedItem> drawables = new ArrayList<>();
    /**
     * Insertion-ordered. Both structural edits clear it, and selectRange replaces it as a whole.
     */
    public final LinkedHashSet<TL_iv.pageTableCell> selectedCells = new LinkedHashSet<>();
    public EditorHolder selectionHost;
    public TableModel model;
    public SpanTapListener selectionListener;
    /**
     * Registered with the view tree observer only while this view is attached to a window.
     */
    public final DisplayList focusListener = new DisplayList(this, 3);
    public final ThemeResourcesProvider theme;
    public boolean rtl;
    public boolean hasPendingLayout;
    /**
     * Supplies the leading inset and the margins used by onMeasure and onLayout, and the block
     * that syncTitle writes to.
     */
    public PageItem row;
    public TL_iv.pageBlockTable boundBlock;
    public boolean suppressSelection;

    /**
     * The caption and scroll view are direct children; the grid sits inside gridContainer, which
     * sits inside the scroll view. onLayout places the direct children by hand, so their layout
     * params give no final positions.
     */
    public PageBlockSet(Context context, ThemeResourcesProvider theme) {
        super(context);
        this.theme = theme;
        // Clipping is turned off here and on the scroll view so that children may draw outside
        // their own bounds.
        setClipChildren(false);
        setClipToPadding(false);

        titleEditText = new RichEditText(context, theme);
        titleEditText.setAllowNewlines(false);
        titleEditText.setInputType(147457);
        titleEditText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // The caption is two units smaller than DialogState.fontSize but never below 8 dp;
        // fontSize 16 gives 14 and fontSize 9 gives 8.
        titleEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.max(8, DialogState.fontSize - 2));
        titleEditText.setIncludeFontPadding(false);
        titleEditText.setMinHeight(0);
        titleEditText.setBackground(null);
        titleEditText.setPadding(AndroidUtilities.dp(2), AndroidUtilities.dp(4), AndroidUtilities.dp(2), 0);
        titleEditText.setHint(LocaleController.getString(2131753989, null));
        titleEditText.setCenterEmptyHint(true);
        titleEditText.setListener(new SwipeDetector(this, 0));
        titleEditText.setDelegate(new DelegatingCallback(this, 13));
        addView(titleEditText);

        scrollView = new ClampedScrollView(this, context, 1);
        scrollView.setClipChildren(false);
        scrollView.setClipToPadding(false);
        scrollView.setPadding(AndroidUtilities.dp(14), 0, AndroidUtilities.dp(14), 0);
        FrameLayout.LayoutParams scrollParams = LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.LEFT, 0, 6, 0, 0);
        addView(scrollView, scrollParams);

        grid = new TableGrid(context, theme);
        gridContainer = new TableGridContainer(this, context);
        gridContainer.addView(grid);
        FrameLayout.LayoutParams gridParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.addView(gridContainer, gridParams);

        // Clears the will-not-draw flag so this view's own drawing pass is not skipped.
        setWillNotDraw(false);
    }

    /**
     * Only PageItem2 children are handled. Each gets a new listener and delegate bound to that
     * cell view, so this must run again whenever the grid's children change, as rebuildGrid does.
     */
    public void bindCellListeners() {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (!(child instanceof PageItem2)) continue;
            PageItem2 pageItem2 = (PageItem2) child;
            RichEditText editText = pageItem2.editText;
            editText.setListener(new PageTextListener(this, pageItem2));
            editText.setDelegate(new CellCallback(16, this, pageItem2));
        }
    }

    /**
     * Reports the two theme keys that updateColors reads.
     */
    @Override
    public void addColorKeys(HashSet keys) {
        keys.add(Theme.G6);
        keys.add(Theme.d6);
    }

    /** Draws the text selection over each collected text layout. */
    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the selection is painted on top of the cell text.
        super.dispatchDraw(canvas);
        if (model == null) return;
        TextSelectionHelper textSelectionHelper = selectionHost != null ? selectionHost.page.getTextSelectionHelper() : null;
        if (textSelectionHelper == null) return;
        drawables.clear();
        // Positions are collected again on every frame because layout changes and scrolling move
        // the text.
        k(drawables);
        for (int i = 0; i < drawables.size(); i++) {
            PositionedItem block = drawables.get(i);
            canvas.save();
            // Moves the canvas to the layout's origin so the helper draws in layout coordinates.
            // The list position i is the index the helper is given.
            canvas.translate(block.getX(), block.getY());
            textSelectionHelper.Z(canvas, this, i);
            canvas.restore();
        }
    }

    @Override
    public void updatePadding(int padding) {
        // The padding value is ignored: onMeasure and onLayout work out their insets from row and
        // extraInset.
        requestLayout();
    }

    /** Returns the TL_iv.pageTableCell at the given index, where 0 = caption, 1..N = cells. */
    public TL_iv.pageTableCell getCell(int index) {
        // Index 0 and negative indexes give null. With three cells, index 3 maps to cells.get(2)
        // and index 4 gives null.
        if (model == null || index <= 0 || index - 1 >= model.cells.size()) return null;
        return model.cells.get(index - 1);
    }
    public TableGrid getGrid() {
        return grid;
    }
    public TableModel getModel() {
        return model;
    }
    /** The context row, or null. */
    public PageItem getRow() {
        return row;
    }
    public Set<TL_iv.pageTableCell> getSelectedCells() {
        return selectedCells;
    }
    public RichEditText getTitleEditText() {
        return titleEditText;
    }

    // ========================================
    // Row/column structural operations
    // ========================================

    public void insertColumn(boolean before) {
        // The boundary column is the leftmost origin column of the selection when inserting
        // before, or the rightmost right edge (origin plus colspan) when inserting after. For
        // example, a selected cell at column 1 with colspan 2 gives target column 3 for an insert
        // after.
        if (model == null || selectedCells.isEmpty()) return;

        // Find the model column index at the selection boundary
        int targetColumn = 0;
        if (before) {
            targetColumn = Integer.MAX_VALUE;
            for (var cell : selectedCells) {
                targetColumn = Math.min(targetColumn, model.columnOf(cell));
            }
        } else {
            targetColumn = 0;
            for (var cell : selectedCells) {
                int col = model.columnOf(cell);
                targetColumn = Math.max(targetColumn, col + TableModel.colspanOf(cell));
            }
        }
        // The selection is dropped here; selectCell posts a new one once the grid is rebuilt.
        selectedCells.clear();

        // For a table with no rows or no columns, no span map is built. One empty cell is appended
        // to each existing row, or a single one-cell row is created when there are no rows.
        if (model.rowCount == 0 || model.columnCount == 0) {
            TL_iv.pageBlockTable table = model.table;
            if (table.rows.isEmpty()) {
                var newRow = new TL_iv.pageTableRow();
                newRow.cells = new ArrayList<>();
                newRow.cells.add(TableModel.emptyCell());
                table.rows.add(newRow);
            } else {
                for (TL_iv.pageTableRow tableRow : table.rows) {
                    if (tableRow.cells == null) tableRow.cells = new ArrayList<>();
                    tableRow.cells.add(TableModel.emptyCell());
                }
            }
            model.refresh();
            rebuildGrid();
            selectCell(0, targetColumn);
            notifySelectionChanged();
            return;
        }

        // The target is clamped to 0..columnCount, so a target of 5 in a 3-column table appends
        // the column at index 3.
        int col = Math.max(0, Math.min(targetColumn, model.columnCount));

        // Build expanded layout maps
        var newRows = new IdentityHashMap<TL_iv.pageTableCell, int[]>();
        // Marks the rows whose new column slot is already filled by a widened spanning cell.
        boolean[] insertedCell = new boolean[model.rowCount];

        for (var cell : model.cells) {
            int originR = model.rowOf(cell);
            int originC = model.columnOf(cell);
            int rowspan = TableModel.rowspanOf(cell);
            // A colspan of 0 counts as 1.
            int colspan = cell.colspan != 0 ? cell.colspan : 1;

            // Cells that start at or right of the insertion column move one column right.
            int newOriginC = originC >= col ? originC + 1 : originC;

            // A cell is widened only if it starts left of the insertion column and reaches past
            // it. A cell at column 1 with colspan 2, inserting at column 2, becomes colspan 3. A
            // cell starting exactly at the insertion column is shifted, not widened.
            if (originC < col && originC + colspan > col) {
                // This cell spans across the insertion point — expand it
                colspan++;
                // Mark the rows this cell covers so they get no new cell
                for (int r = originR; r < originR + rowspan && r < model.rowCount; r++) {
                    insertedCell[r] = true;
                }
            }

            newRows.put(cell, new int[]{originR, newOriginC, rowspan, colspan});
        }

        // Insert empty cells for rows not covered by a spanning cell
        for (int r = 0; r < model.rowCount; r++) {
            if (!insertedCell[r]) {
                newRows.put(TableModel.emptyCell(), new int[]{r, col, 1, 1});
            }
        }

        // Adding a column leaves the row count unchanged.
        model.applyLayout(newRows, model.rowCount);
        model.refresh();
        rebuildGrid();
        // Selects the cell covering row 0 at the new column index; this can be a widened merged
        // cell.
        selectCell(0, targetColumn);
        notifySelectionChanged();
    }

    @Override
    public void invalidate() {
        // The null check covers calls that arrive before the constructor assigns grid.
        super.invalidate();
        if (grid != null) {
            grid.invalidate();
        }
    }

    /**
     * Inserts a new empty row above or below the selected cells.
     * Cells spanning across the insertion point get their rowspan increased.
     */
    public void insertRow(boolean before) {
        if (model == null || selectedCells.isEmpty()) return;

        // Find the model row index at the selection boundary
        int targetRow = 0;
        // Uses the topmost origin row of the selection for an insert above, or the lowest bottom
        // edge (origin plus rowspan) for an insert below.
        if (before) {
            targetRow = Integer.MAX_VALUE;
            for (var cell : selectedCells) {
                targetRow = Math.min(targetRow, model.rowOf(cell));
            }
        } else {
            targetRow = 0;
            for (var cell : selectedCells) {
                int row = model.rowOf(cell);
                targetRow = Math.max(targetRow, row + TableModel.rowspanOf(cell));
            }
        }
        selectedCells.clear();

        // For an empty table, one row of max(columnCount, 1) empty cells is appended directly,
        // without building a span map.
        if (model.rowCount == 0 || model.columnCount == 0) {
            var newRow = new TL_iv.pageTableRow();
            newRow.cells = new ArrayList<>();
            int cols = Math.max(model.columnCount, 1);
            for (int c = 0; c < cols; c++) newRow.cells.add(TableModel.emptyCell());
            model.table.rows.add(newRow);
            model.refresh();
            rebuildGrid();
            selectCell(targetRow, 0);
            notifySelectionChanged();
            return;
        }

        // The target is clamped to 0..rowCount; a value equal to rowCount appends the row at the
        // bottom.
        int row = Math.max(0, Math.min(targetRow, model.rowCount));

        // Build expanded layout maps
        var newRows = new IdentityHashMap<TL_iv.pageTableCell, int[]>();
        // Marks the columns whose new row slot is already filled by a taller spanning cell.
        boolean[] insertedCell = new boolean[model.columnCount];

        for (var cell : model.cells) {
            int originR = model.rowOf(cell);
            int originC = model.columnOf(cell);
            int rowspan = TableModel.rowspanOf(cell);
            int colspan = cell.colspan != 0 ? cell.colspan : 1;

            // Cells at or below the insertion row move down one row.
            int newOriginR = originR >= row ? originR + 1 : originR;

            // A cell that starts at row 0 with rowspan 3, with a row inserted at row 1, becomes
            // rowspan 4 and fills that row's slot in its columns.
            if (originR < row && originR + rowspan > row) {
                rowspan++;
                for (int c = originC; c < originC + colspan && c < model.columnCount; c++) {
                    insertedCell[c] = true;
                }
            }

            newRows.put(cell, new int[]{newOriginR, originC, rowspan, colspan});
        }

        // Insert empty cells for each column not covered by a spanning cell
        for (int c = 0; c < model.columnCount; c++) {
            if (!insertedCell[c]) {
                newRows.put(TableModel.emptyCell(), new int[]{row, c, 1, 1});
            }
        }

        // Unlike insertColumn, the new layout has one more row than before.
        model.applyLayout(newRows, model.rowCount + 1);
        model.refresh();
        rebuildGrid();
        // Selects column 0 at the target row; selectCell clamps the row if it lies outside the
        // table.
        selectCell(targetRow, 0);
        notifySelectionChanged();
    }

    /** Collects the caption layout (index 0) then the layouts of all cells that have a view (index 1..N). */
    @Override
    public void k(ArrayList entries) {
        if (model == null) return;
        // Index 0: title/caption
        Layout titleLayout = titleEditText.getLayout();
        if (titleLayout != null) {
            int tx = titleEditText.getLeft() + titleEditText.getPaddingLeft();
            int ty = titleEditText.getTop() + titleEditText.getPaddingTop();
            entries.add(new TitleLayoutEntry(this, titleLayout, tx, ty));
        }
        // Index 1..N: cells
        for (TL_iv.pageTableCell cell : model.cells) {
            PageItem2 cellView = grid.cellViewFor(cell);
            if (cellView != null) {
                RichEditText tv = cellView.editText;
                Layout layout = tv.getLayout();
                if (layout != null) {
                    // Only the horizontal scroll offset is subtracted here; the y sum below has no
                    // scroll term.
                    int x = scrollView.getLeft() + gridContainer.getLeft()
                              + grid.getLeft() + cellView.getLeft()
                              - scrollView.getScrollX()
                              + tv.getLeft() + tv.getPaddingLeft();
                    int y = scrollView.getTop() + gridContainer.getTop()
                            + grid.getTop() + cellView.getTop()
                            + tv.getTop() + tv.getPaddingTop();
                    entries.add(new CellLayoutEntry(layout, x, y, model.rowOf(cell) + 10, cell));
                }
            }
        }
    }

    /** Returns the 1-based index of {@code target}, or -1. */
    public int indexOfCell(TL_iv.pageTableCell target) {
        if (model == null) return -1;
        int idx = model.cells.indexOf(target);
        if (idx < 0) return -1;
        return idx + 1;
    }

    /**
     * Index 0 gives the caption. Other indexes go through getCell, then the cell's view, and give
     * null if either is missing.
     */
    public RichEditText getEditTextAt(int index) {
        if (index == 0) return titleEditText;
        TL_iv.pageTableCell cell = getCell(index);
        if (cell == null) return null;
        var cellView = grid.cellViewFor(cell);
        return cellView != null ? cellView.editText : null;
    }

    /**
     * Example: x of 50 with offsets summing to 14 and scrollX of 30 gives lx 66. The first grid
     * child whose half-open bounds contain the point wins.
     */
    public TL_iv.pageTableCell cellAt(int x, int y) {
        if (model == null) return null;
        int lx = x - scrollView.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollView.getScrollX();
        int ly = y - scrollView.getTop() - gridContainer.getTop() - grid.getTop();

        for (int c = 0; c < grid.getChildCount(); c++) {
            View child = grid.getChildAt(c);
            if (child instanceof PageItem2 cellView
                    && lx >= cellView.getLeft() && lx < cellView.getRight()
                    && ly >= cellView.getTop() && ly < cellView.getBottom()) {
                return cellView.cell;
            }
        }
        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // Removed before super runs, which mirrors its registration after super in
        // onAttachedToWindow.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The leading inset comes from row and the other side uses extraInset; the two sides swap
        // when rtl is set.
        int w = right - left;
        int leadingInset = MetricsHelper.size(row);
        int ll = rtl ? leadingInset : extraInset;
        int rr = rtl ? extraInset : leadingInset;

        int textHeight = titleEditText.getMeasuredHeight();
        int leftPad = 0;
        // leftPad, although derived from row.leftMargin, is used as the vertical offset above the
        // caption, and onMeasure counts it in the height.
        if (row != null && row.leftMargin > 0) {
            leftPad = AndroidUtilities.dp(Interpolators.indentFor(row.leftMargin, 1, 16, 10));
        }
        titleEditText.layout(ll + AndroidUtilities.dp(16), leftPad, ContextUtils.widthMinusDp(16.0F, w - rr, ll + AndroidUtilities.dp(16)), textHeight + leftPad);

        // The scroll view starts 9 dp below the caption. This gap must stay equal to the one added
        // in onMeasure.
        int scrollTop = leftPad + textHeight + AndroidUtilities.dp(9);
        scrollView.layout(ll, scrollTop, w - rr, scrollTop + scrollView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: a 400 px spec with insets of 20 and 0 leaves w of 380. If dp(16) is 32, the
        // caption gets 380 - 64 = 316 px.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int leadingInset = MetricsHelper.size(row);
        w -= extraInset + leadingInset;
        w = Math.max(0, w);
        int innerWidth = Math.max(0, w - AndroidUtilities.dp(16) * 2);

        titleEditText.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int textHeight = titleEditText.getMeasuredHeight();

        // The scroll view gets the full inner width exactly and an unspecified height, so it
        // reports the grid's natural height.
        scrollView.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        int leftPad = 0;
        if (row != null && row.leftMargin > 0) leftPad = AndroidUtilities.dp(Interpolators.indentFor(row.leftMargin, 1, 16, 10));
        int rightPad = 0;
        if (row != null && row.rightMargin > 0) rightPad = AndroidUtilities.dp(Interpolators.indentFor(row.rightMargin, 1, 16, 10));
        // The height adds both margin offsets, the caption, the 9 dp gap and the scroll view. The
        // width reported is the full spec width, not the reduced w.
        int totalHeight = leftPad + rightPad + textHeight + AndroidUtilities.dp(9) + scrollView.getMeasuredHeight();

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight);
    }

    /** Returns the model column index at the given local point, or -1. */
    public int columnAt(int x, int y) {
        // Only the band from the grid bottom to 20 dp below it counts. rowOffsets[rowCount] is
        // used as the bottom edge of the last row.
        if (model == null) return -1;
        int lx = x - scrollView.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollView.getScrollX();
        int ly = y - scrollView.getTop() - gridContainer.getTop() - grid.getTop();
        if (grid.model == null) return -1;
        int gridBottom = grid.rowOffsets[grid.model.rowCount];
        // Must be in the column selector band below the grid
        if (ly < gridBottom || ly >= gridBottom + AndroidUtilities.dp(16) + AndroidUtilities.dp(4)) return -1;
        // While whole columns are selected, a hit anywhere across the selected span returns the
        // start column. Otherwise only the selected cell's column span counts, with its end
        // clamped to columnCount.
        if (grid.isColumnSelected()) {
            int colStart = grid.selectedColumnStart();
            int colEnd = grid.selectedColumnEnd();
            if (colStart >= 0 && lx >= grid.columnOffsets[colStart] && lx < grid.columnOffsets[colEnd + 1]) return colStart;
            return -1;
        }
        TL_iv.pageTableCell selected = grid.getSelectedCell();
        if (selected != null) {
            int cs = grid.model.columnOf(selected);
            if (cs >= 0) {
                int span = selected.colspan != 0 ? selected.colspan : 1;
                int left = grid.columnOffsets[cs];
                int right = grid.columnOffsets[Math.min(cs + span, grid.model.columnCount)];
                if (lx >= left && lx < right) return cs;
            }
        }
        return -1;
    }

    /**
     * Walks up the parents until it finds a cell view or reaches this block. It gives null for an
     * edit text that is not inside a cell, such as the caption.
     */
    public PageItem2 findCellView(RichEditText tv) {
        android.view.ViewParent parent = tv.getParent();
        while (parent != null) {
            if (parent instanceof PageItem2) return (PageItem2) parent;
            if (parent == this) break;
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Converts local coordinates to a row of the table.
     * Returns the model row index, or -1 if not on the row selector.
     */
    public int rowAt(int x, int y) {
        // The row selector band is the 20 dp strip left of columnOffsets[0]. It works like
        // columnAt, with rows in place of columns.
        if (model == null) return -1;
        int lx = x - scrollView.getLeft() - gridContainer.getLeft() - grid.getLeft() + scrollView.getScrollX();
        int ly = y - scrollView.getTop() - gridContainer.getTop() - grid.getTop();
        if (grid.model == null) return -1;
        int gridLeft = grid.columnOffsets[0];
        // Must be in the row selector band left of the grid
        if (lx < gridLeft - AndroidUtilities.dp(16) - AndroidUtilities.dp(4) || lx >= gridLeft) return -1;
        if (grid.isRowSelected()) {
            int rowStart = grid.selectedRowStart();
            int rowEnd = grid.selectedRowEnd();
            if (rowStart >= 0 && ly >= grid.rowOffsets[rowStart] && ly < grid.rowOffsets[rowEnd + 1]) return rowStart;
            return -1;
        }
        TL_iv.pageTableCell selected = grid.getSelectedCell();
        if (selected != null) {
            int rs = grid.model.rowOf(selected);
            if (rs >= 0) {
                int span = selected.rowspan != 0 ? selected.rowspan : 1;
                int top = grid.rowOffsets[rs];
                int bottom = grid.rowOffsets[Math.min(rs + span, grid.model.rowCount)];
                if (ly >= top && ly < bottom) return rs;
            }
        }
        return -1;
    }

    /** Selects the cell covering the given row and column, clamped to the table. */
    public void selectCell(int row, int col) {
        if (model == null || model.rowCount == 0 || model.columnCount == 0) return;
        int r = Math.max(0, Math.min(row, model.rowCount - 1));
        int c = Math.max(0, Math.min(col, model.columnCount - 1));
        TL_iv.pageTableCell cell = model.cellGrid[r][c];
        if (cell != null) {
            post(new CellSelectTask(17, this, cell));
        }
    }

    public void setCellSelectionListener(SpanTapListener listener) {
        selectionListener = listener;
    }

    /**
     * Applies to the caption and to every cell view currently in the grid.
     */
    public void setLocked(boolean locked) {
        titleEditText.setLocked(locked);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PageItem2) ((PageItem2) child).setLocked(locked);
        }
    }

    /**
     * Moves focus to the first cell in list order.
     * Returns true if a cell was focused, false if the table is empty or the cell has no view.
     */
    public boolean selectFirstCell() {
        // Uses the first model cell in list order and puts the caret at the start of its text.
        if (model == null || model.cells.isEmpty()) return false;
        TL_iv.pageTableCell cell = model.cells.get(0);
        PageItem2 cellView = grid.cellViewFor(cell);
        if (cellView == null) return false;
        RichEditText tv = cellView.editText;
        tv.prepareFocus();
        tv.setSelection(0);
        return true;
    }

    /**
     * Moves focus to the previous or next cell in list order.
     * Returns true if focus moved, false if the cell is at the boundary.
     */
    public boolean moveFocus(PageItem2 currentCell, boolean backward) {
        // Moves by one position in model.cells, not by visual row or column. The caret goes to the
        // end of the target's text.
        if (model == null) return false;
        int idx = model.cells.indexOf(currentCell.cell);
        if (idx < 0) return false;
        int targetIdx = backward ? idx - 1 : idx + 1;
        if (targetIdx < 0 || targetIdx >= model.cells.size()) return false;

        TL_iv.pageTableCell targetCell = model.cells.get(targetIdx);
        PageItem2 targetCellView = grid.cellViewFor(targetCell);
        if (targetCellView == null) return false;
        RichEditText editText = targetCellView.editText;
        editText.prepareFocus();
        editText.setSelection(editText.length());
        return true;
    }

    @Override
    public void updateColors() {
        // Each cell's edit text is recolored before grid.refreshTheme runs.
        titleEditText.updateColors();
        int textColor = Theme.getColor(Theme.G6, theme);
        titleEditText.setTextColor(textColor);
        titleEditText.setHintTextColor(Theme.r1(0.35F, textColor));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View child = grid.getChildAt(i);
            if (child instanceof PageItem2) {
                ((PageItem2) child).editText.updateColors();
            }
        }
        grid.refreshTheme();
        // A failure while recoloring the background is logged, not thrown.
        try {
            if (getBackground() instanceof ShadowDrawable) {
                ((ShadowDrawable) getBackground()).setPaintColor(Theme.getColor(Theme.d6, theme));
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    /**
     * Elevation is always updated. The editor is told only when this block is its
     * activeTableBlock: an empty selection clears it, and a non-empty one is reported unless
     * selectionBusy is set. The listener must be a ButtonSpanListener for the cast to succeed.
     */
    public void notifySelectionChanged() {
        updateElevation();
        if (selectionListener != null) {
            InstantPageActivity ef = ((ButtonSpanListener)selectionListener).editor;
            if (this == ef.activeTableBlock) {
                if (selectedCells.isEmpty()) {
                    ef.onSelectionCleared();
                } else if (!ef.selectionBusy) {
                    ef.onTableSelected(this);
                }
            }
        }
    }

    /**
     * Writes the caption text as rich text into the bound table block; does nothing if row is
     * missing or its block is not a table.
     */
    public void syncTitle() {
        if (row == null || !(row.block instanceof TL_iv.pageBlockTable)) return;
        ((TL_iv.pageBlockTable)row.block).title = RichTextFormatter.toRichText(titleEditText.getText());
    }

    /** Rebuilds the grid from the model and rebinds the cell listeners. */
    public void rebuildGrid() {
        // The grid is reset, laid out again and redrawn. Listeners are then bound to whatever cell
        // views the grid now holds. selectionHost is told only when both it and row are set.
        grid.reset();
        grid.requestLayout();
        grid.invalidate();
        bindCellListeners();
        if (selectionHost != null && row != null) {
            selectionHost.onBlockChanged();
        }
    }

    /**
     * Selects the rectangle spanned by {@code anchor} and {@code extreme},
     * grown until no merged cell extends past its edges.
     */
    public void selectRange(TL_iv.pageTableCell anchor, TL_iv.pageTableCell extreme) {
        // The starting rectangle covers both cells including their spans, clamped to the table.
        // Origins and spans come from the model's origin grids.
        if (model == null || anchor == null)
            return;

        int anchorRow = model.rowOf(anchor);
        int anchorCol = model.columnOf(anchor);
        int extremeRow = model.rowOf(extreme);
        int extremeCol = model.columnOf(extreme);
        if (anchorRow < 0 || anchorCol < 0 || extremeRow < 0 || extremeCol < 0)
            return;

        int r1 = Math.min(anchorRow, extremeRow);
        int c1 = Math.min(anchorCol, extremeCol);
        int r2 = Math.min(model.rowCount - 1, Math.max(anchorRow + (anchor.rowspan != 0 ? anchor.rowspan : 1) - 1, extremeRow + (extreme.rowspan != 0 ? extreme.rowspan : 1) - 1));
        int c2 = Math.min(model.columnCount - 1, Math.max(anchorCol + (anchor.colspan != 0 ? anchor.colspan : 1) - 1, extremeCol + (extreme.colspan != 0 ? extreme.colspan : 1) - 1));

        // Expand rectangle until no merged cell extends past its edges
        boolean grew = true;
        // Repeats until a pass changes nothing. Example: anchor (0,0) and extreme (1,1), both 1x1,
        // where slot (1,1) holds a cell with rowspan 2. r2 grows to 2, and the next pass checks
        // row 2 as well.
        while (grew) {
            grew = false;
            for (int r = r1; r <= r2; r++) {
                for (int c = c1; c <= c2; c++) {
                    TL_iv.pageTableCell cell = model.cellGrid[r][c];
                    int originR = model.rowOrigins[r][c];
                    int originC = model.columnOrigins[r][c];
                    int endR = Math.min(model.rowCount - 1, originR + TableModel.rowspanOf(cell) - 1);
                    int endC = Math.min(model.columnCount - 1, originC + (cell.colspan != 0 ? cell.colspan : 1) - 1);

                    if (originR < r1) {
                        r1 = originR;
                        grew = true;
                    }
                    if (originC < c1) {
                        c1 = originC;
                        grew = true;
                    }
                    if (endR > r2) {
                        r2 = endR;
                        grew = true;
                    }
                    if (endC > c2) {
                        c2 = endC;
                        grew = true;
                    }
                }
            }
        }

        // Collect all cells that overlap the final rectangle (deduplicated)
        var overlapping = new LinkedHashSet<TL_iv.pageTableCell>();
        for (int r = r1; r <= r2; r++) {
            for (int c = c1; c <= c2; c++) {
                overlapping.add(model.cellGrid[r][c]);
            }
        }
        // An unchanged selection causes no redraw and no notification.
        if (selectedCells.equals(overlapping))
            return;

        selectedCells.clear();
        selectedCells.addAll(overlapping);
        grid.invalidate();
        notifySelectionChanged();
    }

    public void updateElevation() {
        // The block is raised by 1 dp while any cell is selected or the grid has focus, and
        // lowered to 0 otherwise. It, its scroll view and its parent are then invalidated so the
        // change is redrawn.
        float z = selectedCells.isEmpty() && !grid.hasFocus() ? 0f : AndroidUtilities.dp(1);
        setTranslationZ(z);
        invalidate();
        scrollView.invalidate();
        android.view.ViewParent parent = getParent();
        if (parent instanceof View) {
            ((View) parent).invalidate();
        }
    }
}
