/*
 * InputListener for one table-cell editor (a PageItem2) inside a PageBlockSet. Edits are written
 * into the cell's pageTableCell, the grid is laid out again, and the page's EditorHolder is told
 * when a block is bound. Focus, inserted text and count changes are passed on to the page. A
 * non-empty selection posts a CellSelectionRunnable, and canEdit and onEditorKey return false.
 */
package app.cyrimex;

import android.text.Editable;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;

public final class PageTextListener implements InputListener {
    public final PageBlockSet owner;
    public final PageItem2 item;

    public PageTextListener(PageBlockSet v, PageItem2 it) {
       owner = v;
        item = it;
    }

    @Override
    public boolean onEnabledChanged(boolean enabled) {
        // The decision is left to the owner's moveFocus for this cell item.
        return owner.moveFocus(item, enabled);
    }

    @Override
    public boolean isReady() {
        EditorHolder h = owner.selectionHost;
        // Ready only with a selection host, a bound block and editing enabled on the host's page.
        return h != null && owner.boundBlock != null
                && h.page.isEditingEnabled();
    }

    @Override
    public boolean canEdit(RichEditText v) {
        return false;
    }

    @Override
    public void onTextEdited(Editable e) {
        TL_iv.pageTableCell cell = item.cell;
        // Without a cell the model is not changed, but the grid is still laid out again.
        if (cell != null) {
            TableCellText.update(cell, e);
        }
        owner.grid.requestLayout();
        EditorHolder h = owner.selectionHost;
        if (h != null && owner.boundBlock != null) {
            h.onContentChanged();
        }
    }

    @Override
    public boolean onEditorKey(RichEditText v) {
        return false;
    }

    @Override
    public void onEditorFocus(RichEditText v) {
        EditorHolder h = owner.selectionHost;
        if (h != null) {
            InstantPageActivity.onEditorFocused(h.page, v);
            h.page.editorCallbacks.onEditTextStateChanged(v, true);
        }
    }

    @Override
    public void onEditorAttached(RichEditText v) {

    }

    @Override
    public void onSelectionChanged(RichEditText v, int start, int end) {
        // Ignored while the owner suppresses selection, and for a collapsed selection (start equal
        // to end).
        if (owner.suppressSelection || start == end) return;
        EditorHolder h = owner.selectionHost;
        if (h == null) return;
        TextSelectionHelper sel = h.page.getTextSelectionHelper();
        if (sel == null) return;
        if (sel.x() && sel.W == owner) return;
        // A cell the owner cannot find among its cells posts nothing.
        int idx = owner.indexOfCell(item.cell);
        if (idx < 0) return;
        owner.post(new CellSelectionRunnable(this, v, end, sel, idx, start));
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onTextChanged(CharSequence text) {
        EditorHolder h = owner.selectionHost;
        // Null or empty text is not inserted.
        if (h != null && text != null && text.length() > 0) {
            h.page.insertText(text.toString());
        }
    }

    @Override
    public void onCountChanged(int count, int min) {
        EditorHolder h = owner.selectionHost;
        if (h != null && owner.boundBlock != null) {
            EditHistory hi = h.page.editHistory;
            if (hi != null) {
                // Reaches the edit history only with a host, a bound block and a non-null history.
                hi.commitIfLarge(count, min);
            }
        }
    }
}
