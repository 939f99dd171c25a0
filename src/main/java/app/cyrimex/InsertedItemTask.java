package app.cyrimex;

import android.view.View;

/** After a split, the new block's editor takes focus with the caret at its start. */
public final class InsertedItemTask implements Runnable {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int kind;

    public InsertedItemTask(InstantPageActivity page, PageItem item, int kind) {
        this.page = page;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        View view = page.findViewForItem(item);
        if (view instanceof BlockEditor) {
            RichEditText editText = ((BlockEditor) view).getEditText();
            editText.requestEditFocus();
            editText.setSelection(0);
        } else {
            page.focusItem(item);
        }
    }
}
