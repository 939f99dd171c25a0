package screens;

/** One cell of the shared layout grid (row x column); rows holds the grid once built. */
public final class GridCell {
    public static GridCell[][] rows = new GridCell[0][];

    public final int row;
    public final int column;

    public GridCell(int row, int column) {
        this.row = row;
        this.column = column;
    }
}
