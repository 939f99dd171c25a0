/*
 * Builds the slot grid of a table block from table.rows. refresh places the cells, appends an
 * empty cell for each uncovered slot, and places them again. Placing fills cellGrid, rowOrigins,
 * columnOrigins and the origins map. rowOf and columnOf read origins, so they hold only after a
 * placement. applyLayout rewrites table.rows and the spans but does not place them, so the grid
 * arrays match the new layout only after the next refresh.
 */
package app.cyrimex;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Map;

import org.telegram.tgnet.tl.TL_iv;

/**
 * The grid of a table block. Cells are placed row by row into the first free slot, as HTML tables
 * are, so a cell with rowspan 2 takes its slot in the next row too. Slots left uncovered get an
 * empty cell, so every slot of cellGrid holds the cell covering it; rowOrigins and columnOrigins
 * give the slot where that cell starts.
 */
public final class TableModel {
    public final TL_iv.pageBlockTable table;
    public final ArrayList<TL_iv.pageTableCell> cells = new ArrayList<>();
    /**
     * Keyed by identity, so two cells with equal content keep separate origins; each value is
     * {row, column} of the cell's top-left slot.
     */
    public final IdentityHashMap<TL_iv.pageTableCell, int[]> origins = new IdentityHashMap<>();
    public int rowCount, columnCount;
    public TL_iv.pageTableCell[][] cellGrid = new TL_iv.pageTableCell[0][0];
    public int[][] rowOrigins = new int[0][0];
    public int[][] columnOrigins = new int[0][0];

    public TableModel(TL_iv.pageBlockTable table) {
        this.table = table;
        refresh();
    }

    /**
     * The text is set to textEmpty so a filler cell has text like any other cell.
     */
    public static TL_iv.pageTableCell emptyCell() {
        TL_iv.pageTableCell cell = new TL_iv.pageTableCell();
        cell.text = new TL_iv.textEmpty();
        return cell;
    }

    /**
     * Zero or negative spans count as 1, which lets applyLayout store a span of 1 as 0.
     */
    public static int rowspanOf(TL_iv.pageTableCell cell) {
        return Math.max(1, cell.rowspan);
    }

    public static int colspanOf(TL_iv.pageTableCell cell) {
        return Math.max(1, cell.colspan);
    }

    /**
     * -1 when the cell was not placed by the last placement, e.g. a cell added to a row since
     * then.
     */
    public int rowOf(TL_iv.pageTableCell cell) {
        int[] o = origins.get(cell);
        return o != null ? o[0] : -1;
    }

    public int columnOf(TL_iv.pageTableCell cell) {
        int[] o = origins.get(cell);
        return o != null ? o[1] : -1;
    }

    /**
     * Example: rows [A, B] and [C] give two columns with slot (1,1) uncovered, so an empty cell is
     * appended to the second row and the second placement puts it there.
     */
    public void refresh() {
        if (table.rows == null) table.rows = new ArrayList<>();
        place();
        boolean filled = false;
        for (int r = 0; r < rowCount; r++) {
            while (table.rows.size() <= r) table.rows.add(new TL_iv.pageTableRow());
            for (int c = 0; c < columnCount; c++) {
                if (cellGrid[r][c] == null) {
                    table.rows.get(r).cells.add(emptyCell());
                    filled = true;
                }
            }
        }
        // Placed again only when cells were added, so the arrays and origins include the fillers.
        if (filled) place();
    }

    private void place() {
        cells.clear();
        origins.clear();
        ArrayList<ArrayList<TL_iv.pageTableCell>> grid = new ArrayList<>();
        int columns = 0;
        for (int r = 0; r < table.rows.size(); r++) {
            TL_iv.pageTableRow row = table.rows.get(r);
            if (row == null || row.cells == null) continue;
            int c = 0;
            for (TL_iv.pageTableCell cell : row.cells) {
                if (cell == null) continue;
                while (slot(grid, r, c) != null) c++;
                int rs = rowspanOf(cell), cs = colspanOf(cell);
                for (int i = r; i < r + rs; i++) {
                    for (int j = c; j < c + cs; j++) {
                        while (grid.size() <= i) grid.add(new ArrayList<>());
                        ArrayList<TL_iv.pageTableCell> line = grid.get(i);
                        while (line.size() <= j) line.add(null);
                        line.set(j, cell);
                    }
                }
                origins.put(cell, new int[]{r, c});
                cells.add(cell);
                // The next cell of the row starts its search just past this one's columns; columns
                // keeps the widest row reached.
                c += cs;
                columns = Math.max(columns, c);
            }
        }
        // The grid can be taller than table.rows when a rowspan overruns, and table.rows taller
        // when its last rows are empty or null.
        rowCount = Math.max(grid.size(), table.rows.size());
        columnCount = columns;
        cellGrid = new TL_iv.pageTableCell[rowCount][columnCount];
        rowOrigins = new int[rowCount][columnCount];
        columnOrigins = new int[rowCount][columnCount];
        for (int r = 0; r < rowCount; r++) {
            for (int c = 0; c < columnCount; c++) {
                TL_iv.pageTableCell cell = slot(grid, r, c);
                cellGrid[r][c] = cell;
                if (cell != null) {
                    int[] o = origins.get(cell);
                    rowOrigins[r][c] = o[0];
                    columnOrigins[r][c] = o[1];
                }
            }
        }
    }

    private static TL_iv.pageTableCell slot(ArrayList<ArrayList<TL_iv.pageTableCell>> grid, int r, int c) {
        if (r >= grid.size()) return null;
        ArrayList<TL_iv.pageTableCell> line = grid.get(r);
        return c < line.size() ? line.get(c) : null;
    }

    /**
     * Rebuilds the rows from a new placement: each cell with {row, column, rowspan, colspan}.
     * Cells go to their start row, left to right, which the placement in refresh reproduces.
     */
    public void applyLayout(IdentityHashMap<TL_iv.pageTableCell, int[]> layout, int rows) {
        ArrayList<ArrayList<Map.Entry<TL_iv.pageTableCell, int[]>>> byRow = new ArrayList<>();
        for (int r = 0; r < rows; r++) byRow.add(new ArrayList<>());
        for (Map.Entry<TL_iv.pageTableCell, int[]> e : layout.entrySet()) {
            int[] v = e.getValue();
            TL_iv.pageTableCell cell = e.getKey();
            // A span of 1 or less is stored as 0, which rowspanOf and colspanOf read back as 1.
            cell.rowspan = v[2] > 1 ? v[2] : 0;
            cell.colspan = v[3] > 1 ? v[3] : 0;
            // Cells whose start row lies outside 0..rows-1 are left out of the rebuilt rows.
            if (v[0] >= 0 && v[0] < rows) byRow.get(v[0]).add(e);
        }
        table.rows.clear();
        for (ArrayList<Map.Entry<TL_iv.pageTableCell, int[]>> line : byRow) {
            line.sort(Comparator.comparingInt(e -> e.getValue()[1]));
            TL_iv.pageTableRow row = new TL_iv.pageTableRow();
            for (Map.Entry<TL_iv.pageTableCell, int[]> e : line) row.cells.add(e.getKey());
            table.rows.add(row);
        }
    }
}
