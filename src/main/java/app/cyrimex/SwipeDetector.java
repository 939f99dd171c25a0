/*
 * One listener whose behaviour depends on kind and on the runtime type of target: kind 0 expects a
 * PageBlockSet, kind 20 a PickerView, and item() treats any other kind as a RichTextCell. The
 * editor callbacks first find the owning InstantPageActivity through the target. When there is
 * none they do nothing or return false, so only kinds 0 and 28 ever reach a page. run acts only
 * for kind 20, while onTouch works for any target.
 */
package app.cyrimex;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 0 is the input of a table title, kind 28 of a one-line page cell: edits are kept and
 * recorded, Enter moves on. Kind 20 ends a picker when its sheet closes. Others take touches: a
 * horizontal fling is a swipe.
 */
public final class SwipeDetector implements InputListener, Runnable {
    public final Object target;
    public final int kind;
    private float downX, downY;

    public SwipeDetector(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    private InstantPageActivity page() {
        // A table title reaches its page through the table's selectionHost; without a holder there
        // is no page.
        if (kind == 0) {
            EditorHolder holder = ((PageBlockSet) target).selectionHost;
            return holder != null ? holder.page : null;
        }
        if (kind == 28) {
            PageMarker host = ((RichTextCell) target).textSelectionHost;
            // A page cell finds its page only when its selection host is an OwnerRef.
            return host instanceof OwnerRef ? ((OwnerRef) host).owner : null;
        }
        return null;
    }

    private PageItem item() {
        // Every caller reaches this only after page() returned non-null, which restricts it to
        // kinds 0 and 28.
        return kind == 0 ? ((PageBlockSet) target).row : ((RichTextCell) target).item;
    }

    @Override
    public void run() {
        if (kind == 20) {
            View anchor = ((org.telegram.ui.Components.PickerView) target).anchor;
            // When the picker's sheet closes, its anchor view is set back to unselected.
            anchor.setSelected(false);
        }
    }

    /** A sideways move of at least a quarter of the view's width, more sideways than down. */
    public boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is stored for the ACTION_UP test, and the down event is never
                // consumed.
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX, dy = event.getY() - downY;
                View view = target instanceof View ? (View) target : null;
                // Either direction counts. Example: view 400px wide, dx 120, dy 30 gives a swipe,
                // because 120 > 30 and 120 > 100; dx 90 fails the quarter-width test. A target
                // that is not a View is judged on direction alone.
                return Math.abs(dx) > Math.abs(dy) && (view == null || Math.abs(dx) > view.getWidth() / 4f);
            default:
                return false;
        }
    }

    @Override
    public void onEditorAttached(RichEditText editText) {
        InstantPageActivity page = page();
        if (page == null) return;
        // A table title selects the table's first cell instead of reporting its item as attached.
        if (kind == 0) ((PageBlockSet) target).selectFirstCell();
        else if (item() != null) InstantPageActivity.onItemEditorAttached(page, item());
    }

    @Override
    public void onEditorFocus(RichEditText editText) {
        InstantPageActivity page = page();
        if (page == null) return;
        // The page is told about focus first, and then the editor callbacks are told that editing
        // started (true).
        InstantPageActivity.onEditorFocused(page, editText);
        page.editorCallbacks.onEditTextStateChanged(editText, true);
    }

    @Override
    public boolean onEnabledChanged(boolean backward) {
        InstantPageActivity page = page();
        return page != null && item() != null && page.applyEnabled(item(), backward);
    }

    @Override
    public boolean onEditorKey(RichEditText editText) {
        return false;
    }

    @Override
    public void onSelectionChanged(RichEditText editText, int selectionStart, int selectionEnd) {
    }

    @Override
    public void onCountChanged(int before, int after) {
        InstantPageActivity page = page();
        // The page's edit history is given the counts before and after the change and decides
        // whether to commit.
        if (page != null) page.editHistory.commitIfLarge(before, after);
    }

    @Override
    public boolean isReady() {
        InstantPageActivity page = page();
        return page != null && page.isEditingEnabled();
    }

    @Override
    public void onTextChanged(CharSequence text) {
        InstantPageActivity page = page();
        // Null or empty text is never inserted.
        if (page != null && text != null && text.length() > 0) page.insertText(text.toString());
    }

    @Override
    public void onTextEdited(Editable editable) {
        InstantPageActivity page = page();
        if (page == null) return;
        // A page cell writes its text back before a history commit is scheduled and before the
        // content change is announced.
        if (kind == 28) ((RichTextCell) target).saveText();
        page.editHistory.scheduleCommit();
        page.editorCallbacks.onContentChanged();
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
