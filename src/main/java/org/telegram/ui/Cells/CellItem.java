package org.telegram.ui.Cells;

/** An entry placed by weight (heavier first) and then by its index. */
public class CellItem {
    public int index;
    public int weight;
}
