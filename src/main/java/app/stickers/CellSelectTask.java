package app.stickers;

import app.cyrimex.PageBlockSet;
import org.telegram.tgnet.tl.TL_iv;

/** Kind 17: selects a table cell after the table was rebuilt. */
public final class CellSelectTask implements Runnable {
    public final int kind;
    public final PageBlockSet table;
    public final TL_iv.pageTableCell cell;

    public CellSelectTask(int kind, PageBlockSet table, TL_iv.pageTableCell cell) {
        this.kind = kind;
        this.table = table;
        this.cell = cell;
    }

    @Override
    public void run() {
        table.selectCell(cell);
    }
}
