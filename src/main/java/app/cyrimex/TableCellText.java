package app.cyrimex;

import android.text.Editable;

import org.telegram.tgnet.tl.TL_iv;

/** Writes a table cell's edited text into the cell. */
public final class TableCellText {
    public static void update(TL_iv.pageTableCell cell, Editable text) {
        cell.text = RichTextFormatter.toRichText(text);
    }
}
