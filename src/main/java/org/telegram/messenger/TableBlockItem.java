/*
 * Lays out and draws a page table inside a rich message block. The Renderer counts columns from
 * the widest row. For a given width it places every cell on a grid, honouring colspan and rowspan,
 * measures each cell through a TextLayoutCell and works out row heights; draw strokes each cell's
 * border and then its text. The constructor picks the width (at least 60dp per column) and renders
 * once, exposing the result as content size and text cells. setRenderWidth must run before draw,
 * since it fills cells, places and rowTops.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.SpannableStringBuilder;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

import java.util.ArrayList;

/** A table: its cells laid out on a grid whose columns share the width the layout gives it. */
public class TableBlockItem extends BlockItem {
    public final TL_iv.pageBlockTable table;
    public final Renderer renderer;
    public int minTableWidth, maxTableWidth, tableWidth, tableHeight;

    /** Lays the cells out for a width; columns get equal shares, spans join them. */
    public class Renderer {
        final int rows, columns;
        final ArrayList<TextLayoutCell> cells = new ArrayList<>();
        /**
         * Each entry is {row, column, rowspan, colspan} for the cell at the same index in cells.
         */
        final ArrayList<int[]> places = new ArrayList<>();
        int width, height;
        /**
         * rowTops[r] is the top of row r relative to the table, and rowTops[rows] is the total
         * height.
         */
        int[] rowTops;

        Renderer() {
            // The column count is the largest sum of colspans over all rows, each span counted as
            // at least 1; rows with spans [2,1] and [1,1,1,1] give 4. A table with no rows, or
            // with no cells at all, throws.
            int cols = 0;
            for (TL_iv.pageTableRow r : table.rows) {
                int c = 0;
                for (TL_iv.pageTableCell cell : r.cells) {
                    c += Math.max(1, cell.colspan);
                }
                cols = Math.max(cols, c);
            }
            if (table.rows.isEmpty() || cols == 0) {
                throw new IllegalArgumentException("empty table");
            }
            rows = table.rows.size();
            columns = cols;
        }

        public void setRenderWidth(int w) {
            width = w;
            cells.clear();
            places.clear();
            int cellPad = AndroidUtilities.dp(8);
            // Every column gets the same integer width, and the remainder is unused: a width of
            // 305 over 3 columns gives 101 each.
            int colWidth = w / columns;
            int[] heights = new int[rows];
            // taken marks grid slots already filled, including those reached from rows above
            // through rowspan, so each cell starts at the first free slot of its row.
            boolean[][] taken = new boolean[rows][columns];
            for (int r = 0; r < rows; r++) {
                int c = 0;
                for (TL_iv.pageTableCell cell : table.rows.get(r).cells) {
                    while (c < columns && taken[r][c]) {
                        c++;
                    }
                    // Cells that no longer fit in the row are dropped.
                    if (c >= columns) {
                        break;
                    }
                    // Spans below 1 count as 1 and are clipped to the grid edge: a colspan of 3
                    // starting at column 2 of 4 becomes 2.
                    int cs = Math.min(Math.max(1, cell.colspan), columns - c), rs = Math.min(Math.max(1, cell.rowspan), rows - r);
                    for (int i = r; i < r + rs; i++) {
                        for (int j = c; j < c + cs; j++) {
                            taken[i][j] = true;
                        }
                    }
                    // Header cells are built with flag 0x10, the bold bit that SpanStyle reads.
                    SpannableStringBuilder text = owner.buildText(cell.text, cell.header ? 0x10 : 0);
                    Layout.Alignment a = cell.align_center ? Layout.Alignment.ALIGN_CENTER : cell.align_right ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_NORMAL;
                    // The text width is the spanned column width minus 8dp of padding on each
                    // side.
                    TextLayoutCell t = new TextLayoutCell(owner, text, colWidth * cs - cellPad * 2, a, owner.textPaint);
                    cells.add(t);
                    places.add(new int[]{r, c, rs, cs});
                    // Only single-row cells set row heights here; cells spanning several rows are
                    // settled in the next pass.
                    if (rs == 1) {
                        heights[r] = Math.max(heights[r], t.getHeight() + cellPad * 2);
                    }
                    c += cs;
                }
            }
            // Each cell's needed height is checked against its rows, each counted as at least
            // 32dp, and any shortfall is added to its last row. At density 1, a cell spanning two
            // 32 px rows that needs 80 adds 16 to the second.
            for (int i = 0; i < cells.size(); i++) {
                int[] p = places.get(i);
                int need = cells.get(i).getHeight() + cellPad * 2, have = 0;
                for (int k = p[0]; k < p[0] + p[2]; k++) {
                    have += Math.max(heights[k], AndroidUtilities.dp(32));
                }
                if (have < need) {
                    int last = p[0] + p[2] - 1;
                    heights[last] = Math.max(heights[last], AndroidUtilities.dp(32)) + need - have;
                }
            }
            rowTops = new int[rows + 1];
            for (int r = 0; r < rows; r++) {
                // Rows are at least 32dp tall, and the tops accumulate, so rowTops[r + 1] −
                // rowTops[r] is the height of row r.
                rowTops[r + 1] = rowTops[r] + Math.max(heights[r], AndroidUtilities.dp(32));
            }
            for (int i = 0; i < cells.size(); i++) {
                int[] p = places.get(i);
                TextLayoutCell t = cells.get(i);
                // Text positions include the item padding and the cell padding, which puts them in
                // the item's coordinates.
                t.textLeft = padding.left + p[1] * colWidth + cellPad;
                t.textTop = padding.top + rowTops[p[0]] + cellPad;
            }
            height = rowTops[rows];
        }

        public int getRenderHeight() {
            return height;
        }

        void draw(Canvas canvas) {
            Paint line = Theme.dividerPaint;
            // colWidth is recomputed from the width stored by setRenderWidth, so the borders match
            // the grid the cells were placed on.
            int colWidth = width / columns;
            for (int i = 0; i < cells.size(); i++) {
                int[] p = places.get(i);
                float l = padding.left + p[1] * colWidth, t = padding.top + rowTops[p[0]];
                float r = l + p[3] * colWidth, b = padding.top + rowTops[p[0] + p[2]];
                // Each cell strokes all four of its edges, so an edge shared with a neighbour is
                // drawn twice.
                canvas.drawLine(l, t, r, t, line);
                canvas.drawLine(l, b, r, b, line);
                canvas.drawLine(l, t, l, b, line);
                canvas.drawLine(r, t, r, b, line);
                cells.get(i).draw(canvas);
            }
        }
    }

    public TableBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockTable table) {
        super(owner, padding, maxWidth);
        this.table = table;
        renderer = new Renderer();
        // The table takes the inner width unless 60dp per column needs more, in which case the
        // content is wider than the inner width.
        minTableWidth = AndroidUtilities.dp(60) * renderer.columns;
        maxTableWidth = innerWidth();
        tableWidth = Math.max(minTableWidth, maxTableWidth);
        renderer.setRenderWidth(tableWidth);
        tableHeight = renderer.getRenderHeight();
    }

    @Override
    protected int getContentHeight() {
        return tableHeight;
    }

    @Override
    protected int getContentWidth() {
        return tableWidth;
    }

    @Override
    public TextCell[] getTextCells() {
        // Text cells come back in placement order, row by row and left to right.
        return renderer.cells.toArray(new TextCell[0]);
    }

    @Override
    public void draw(Canvas canvas) {
        renderer.draw(canvas);
    }
}
