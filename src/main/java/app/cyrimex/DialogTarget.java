package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/**
 * One button of a button row being edited: buttonIndex in the row of item, -1 for a new one.
 */
public final class DialogTarget {
    public final InstantPageActivity page;
    public final PageItem item;
    public final int buttonIndex;

    public DialogTarget(InstantPageActivity page, PageItem item, int buttonIndex) {
        this.page = page;
        this.item = item;
        this.buttonIndex = buttonIndex;
    }

    public TL_iv.pageBlockButtonRow getButtonRow() {
        return item != null && item.block instanceof TL_iv.pageBlockButtonRow ? (TL_iv.pageBlockButtonRow) item.block : null;
    }

    /** Sets the button's text and action; a new button is added at the end of the row. */
    public void updateButton(String text, TL_keyboard.InlineButtonType type) {
        TL_iv.pageBlockButtonRow row = getButtonRow();
        if (row == null) return;
        page.editHistory.commitNow();
        TL_keyboard.PageButton button;
        if (buttonIndex >= 0 && buttonIndex < row.buttons.size()) {
            button = row.buttons.get(buttonIndex);
        } else {
            button = new TL_keyboard.PageButton();
            button.style = new TL_keyboard.RichButtonStyle();
            row.buttons.add(button);
        }
        TL_iv.textPlain plain = new TL_iv.textPlain();
        plain.text = text;
        button.text = plain;
        button.type = type;
        page.adapter.update(false);
        page.editHistory.forceCommit();
        page.editorCallbacks.onContentChanged();
    }

    /** Confirmed removal of the button. */
    public void onConfirm() {
        TL_iv.pageBlockButtonRow row = getButtonRow();
        if (row == null || buttonIndex < 0 || buttonIndex >= row.buttons.size()) return;
        page.editHistory.commitNow();
        row.buttons.remove(buttonIndex);
        page.adapter.update(false);
        page.editHistory.forceCommit();
        page.editorCallbacks.onContentChanged();
    }
}
