package org.telegram.ui.Components;

/** Hears a row of a TableColumnMenu popup menu being chosen. */
public interface TableColumnMenuListener {
    void n(TableColumnMenu popup, int index);
}
