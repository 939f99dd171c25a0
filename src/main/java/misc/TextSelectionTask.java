package misc;

import app.cyrimex.PageEditInputHandler;
import app.cyrimex.RichEditText;

import org.telegram.ui.Cells.TextSelectionHelper;

/**
 * Kind 5: once the editor has laid out, the text selection of the page follows the field's
 * selection (start to end).
 */
public final class TextSelectionTask implements Runnable {
    public final PageEditInputHandler handler;
    public final RichEditText editText;
    public final int end;
    public final TextSelectionHelper helper;
    public final int start;
    public final int kind;

    public TextSelectionTask(PageEditInputHandler handler, RichEditText editText, int end, TextSelectionHelper helper, int start, int kind) {
        this.handler = handler;
        this.editText = editText;
        this.end = end;
        this.helper = helper;
        this.start = start;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.select(editText, start, end);
    }
}
