package org.telegram.ui.Cells;

/** The next id given to a drawn cell (x). */
public class CellIdCounter {
    public static int x;
}
