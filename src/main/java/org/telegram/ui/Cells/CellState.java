package org.telegram.ui.Cells;

/** What a screen keeps of a message cell between binds: whether it is selected or highlighted. */
public class CellState {
}
