package org.telegram.ui.Cells;

/** Hears taps on the parts of a dialog row. */
public interface DialogCellDelegate {
    void onButtonClicked(DialogCell cell);
}
