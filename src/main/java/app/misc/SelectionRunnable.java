package app.misc;

import app.cyrimex.EditorInputCallback;
import app.cyrimex.RichEditText;

import org.telegram.ui.Cells.TextSelectionHelper;

/**
 * Kind 6: once the editor has laid out, the page's text selection follows the selection of the
 * block's field (start to end), if the field is still the block's.
 */
public final class SelectionRunnable implements Runnable {
    public final EditorInputCallback callback;
    public final RichEditText field;
    public final int end;
    public final TextSelectionHelper helper;
    public final int start;
    public final int kind;

    public SelectionRunnable(EditorInputCallback callback, RichEditText field, int end, TextSelectionHelper helper, int start, int kind) {
        this.callback = callback;
        this.field = field;
        this.end = end;
        this.helper = helper;
        this.start = start;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback.editor.textField == field) {
            helper.select(field, start, end);
        }
    }
}
