package org.telegram.ui.Cells;

/** The next id given to a drawn cell (x). */
public class z2_2 {
    public static int x;
}
