package org.telegram.ui.Components;

/** Hears a row of a TableColumnMenu popup menu being chosen. */
public interface ab0 {
    void n(TableColumnMenu popup, int index);
}
