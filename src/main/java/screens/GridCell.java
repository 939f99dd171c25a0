package screens;

/** One cell of the shared layout grid (row x column); rows holds the grid once built. */
public final class GridCell {
    public static GridCell[][] rows = new GridCell[0][];
}
