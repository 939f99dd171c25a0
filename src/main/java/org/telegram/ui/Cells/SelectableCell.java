package org.telegram.ui.Cells;

/** Hides a check box cell's selection mark again after its delay. */
public class SelectableCell implements Runnable {
    public final CheckBoxCell2 cell;

    public SelectableCell(CheckBoxCell2 cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        cell.state = 0;
        cell.invalidate();
    }
}
