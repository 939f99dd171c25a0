/*
 * Every callback finds the page through the row's blockRemover. When there is none, the callback
 * does nothing or returns false, so a detached row neither edits nor reports. Text, focus and
 * count events are passed on to the page and its edit history. The row's own block is changed only
 * in onEditorAttached.
 */
package app.cyrimex;

import android.text.Editable;

/** Input of a details title row: Enter opens the details and moves into its content. */
public final class AppState implements InputListener {
    public final RichTextRowView row;

    public AppState(RichTextRowView row) {
        this.row = row;
    }

    private InstantPageActivity page() {
        return row.blockRemover != null ? row.blockRemover.page : null;
    }

    @Override
    public void onEditorAttached(RichEditText editText) {
        InstantPageActivity page = page();
        if (page == null || row.row == null) return;
        // Opening is set even on a block already open; other block types are left as they are and
        // only the focus step below runs.
        if (row.row.block instanceof org.telegram.tgnet.tl.TL_iv.pageBlockDetails) {
            ((org.telegram.tgnet.tl.TL_iv.pageBlockDetails) row.row.block).open = true;
        }
        // With children, the items are rebuilt first so the first child, looked up by its Long id,
        // exists as an item before it gets focus; a childless row goes to the page's own attach
        // handling.
        if (row.row.children != null && !row.row.children.isEmpty()) {
            page.refreshItems();
            page.focusItem(page.itemById((Long) row.row.children.get(0)));
        } else {
            InstantPageActivity.onItemEditorAttached(page, row.row);
        }
    }

    @Override
    public void onEditorFocus(RichEditText editText) {
        InstantPageActivity page = page();
        if (page == null) return;
        InstantPageActivity.onEditorFocused(page, editText);
        // Focus reports true here; no matching false is sent from this listener.
        page.editorCallbacks.onEditTextStateChanged(editText, true);
    }

    @Override
    public boolean onEnabledChanged(boolean backward) {
        InstantPageActivity page = page();
        // False without a page or a bound item, otherwise whatever applyEnabled decides for the
        // row.
        return page != null && row.row != null && page.applyEnabled(row.row, backward);
    }

    @Override
    public boolean onEditorKey(RichEditText editText) {
        // Always false: this listener never claims the key.
        return false;
    }

    @Override
    public void onSelectionChanged(RichEditText editText, int selectionStart, int selectionEnd) {
    }

    @Override
    public void onCountChanged(int before, int after) {
        InstantPageActivity page = page();
        // The counts before and after a change are forwarded unchanged to the edit history.
        if (page != null) page.editHistory.commitIfLarge(before, after);
    }

    @Override
    public boolean isReady() {
        InstantPageActivity page = page();
        // Needs a page, a bound item and editing enabled; canEdit checks the same without the
        // item.
        return page != null && row.row != null && page.isEditingEnabled();
    }

    @Override
    public void onTextChanged(CharSequence text) {
        InstantPageActivity page = page();
        // Null or empty text is not inserted; other text goes to the page as a String.
        if (page != null && text != null && text.length() > 0) page.insertText(text.toString());
    }

    @Override
    public void onTextEdited(Editable editable) {
        InstantPageActivity page = page();
        // Each edit schedules a history commit rather than committing at once.
        if (page != null) page.editHistory.scheduleCommit();
    }

    @Override
    public boolean canEdit(RichEditText editText) {
        InstantPageActivity page = page();
        return page != null && page.isEditingEnabled();
    }

    @Override
    public void onCancel() {
    }
}
