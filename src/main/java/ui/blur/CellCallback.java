package ui.blur;

import app.cyrimex.PageBlockSet;
import app.cyrimex.PageItem2;
import app.cyrimex.RichTextFormatter;

import cyrimex.EditDoneListener;

/**
 * Kind 16: a table cell's editor commits its text into the cell, and the table's host is told
 * the block changed.
 */
public final class CellCallback implements EditDoneListener {
    public final int kind;
    public final PageBlockSet table;
    public final PageItem2 cell;

    public CellCallback(int kind, PageBlockSet table, PageItem2 cell) {
        this.kind = kind;
        this.table = table;
        this.cell = cell;
    }

    @Override
    public boolean canDismiss() {
        return false;
    }

    @Override
    public void handleAction() {
        if (cell.cell == null) return;
        cell.cell.text = RichTextFormatter.toRichText(cell.editText.getText());
        if (table.selectionHost != null) table.selectionHost.onBlockChanged();
    }
}
