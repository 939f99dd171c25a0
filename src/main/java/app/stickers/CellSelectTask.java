/*
 * Finds a given cell in the table's rebuilt grid and selects it, then notifies about the new
 * selection. Nothing happens when the table has no model or the cell is no longer in the grid.
 */
package app.stickers;

import app.cyrimex.PageBlockSet;
import org.telegram.tgnet.tl.TL_iv;

/** Kind 17: selects a table cell after the table was rebuilt (found by identity in the grid). */
public final class CellSelectTask implements Runnable {
    public final int kind;
    public final PageBlockSet table;
    public final TL_iv.pageTableCell cell;

    public CellSelectTask(int kind, PageBlockSet table, TL_iv.pageTableCell cell) {
        this.kind = kind;
        this.table = table;
        this.cell = cell;
    }

    @Override
    public void run() {
        if (table.model == null) {
            return;
        }
        TL_iv.pageTableCell[][] grid = table.model.cellGrid;
        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid[row].length; col++) {
                // This compares references, not equals, so the same cell object must still be in
                // the grid. The scan goes row by row, and the first match ends it.
                if (grid[row][col] == cell) {
                    table.selectCell(row, col);
                    table.notifySelectionChanged();
                    return;
                }
            }
        }
    }
}
