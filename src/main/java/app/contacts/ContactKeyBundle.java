package app.contacts;

/**
 * Holder of a few values that one consumer reads by kind: 19 wraps the binarized frame a QR reader
 * decodes, 24 is the caption editor's listener (caption holder and its page view), 25 carries the
 * activity and the language for a transcription error dialog.
 */
public final class ContactKeyBundle implements app.cyrimex.InputListener {
    public final int kind;
    public final Object source;
    public final Object owner;
    public final Object parent;
    public final boolean flag;
    public final Object activity;
    public final Object title;

    public ContactKeyBundle(Object source, int kind) {
        this(kind, source, null, null, false, null, null);
    }

    public ContactKeyBundle(Object owner, Object parent, boolean flag, int kind) {
        this(kind, null, owner, parent, flag, null, null);
    }

    public ContactKeyBundle(int kind, Object activity, Object title) {
        this(kind, null, null, null, false, activity, title);
    }

    private ContactKeyBundle(int kind, Object source, Object owner, Object parent, boolean flag, Object activity, Object title) {
        this.kind = kind;
        this.source = source;
        this.owner = owner;
        this.parent = parent;
        this.flag = flag;
        this.activity = activity;
        this.title = title;
    }

    // Kind 24: the caption editor of a page block (owner: the CaptionHolder, parent: its row).

    private app.cyrimex.PageItem captionItem() {
        return parent instanceof app.cyrimex.SizeCache ? ((app.cyrimex.SizeCache) parent).getPageItem() : null;
    }

    @Override
    public void onEditorAttached(app.cyrimex.RichEditText editText) {
        if (owner instanceof app.cyrimex.CaptionHolder) {
            ((app.cyrimex.CaptionHolder) owner).updateFromModel();
        }
    }

    @Override
    public void onEditorFocus(app.cyrimex.RichEditText editText) {
        if (parent instanceof android.view.View) {
            ((android.view.View) parent).invalidate();
        }
    }

    @Override
    public boolean onEnabledChanged(boolean enabled) {
        return false;
    }

    /** Enter in a caption does nothing: captions stay one line. */
    @Override
    public boolean onEditorKey(app.cyrimex.RichEditText editText) {
        return true;
    }

    @Override
    public void onSelectionChanged(app.cyrimex.RichEditText editText, int selectionStart, int selectionEnd) {
        if (parent instanceof android.view.View) {
            ((android.view.View) parent).invalidate();
        }
    }

    @Override
    public void onCountChanged(int before, int after) {
    }

    /** Editable once the row shows a block. */
    @Override
    public boolean isReady() {
        app.cyrimex.PageItem item = captionItem();
        return item != null && item.block != null;
    }

    @Override
    public void onTextChanged(CharSequence text) {
    }

    /** The caption typed goes back to the block's caption text; the row measures again. */
    @Override
    public void onTextEdited(android.text.Editable editable) {
        app.cyrimex.PageItem item = captionItem();
        if (item == null || item.block == null) {
            return;
        }
        app.cyrimex.CaptionHolder.ensureCaption(item.block);
        item.block.caption.text = app.cyrimex.RichTextFormatter.toRichText(editable);
        if (parent instanceof android.view.View) {
            ((android.view.View) parent).requestLayout();
        }
    }

    @Override
    public boolean canEdit(app.cyrimex.RichEditText editText) {
        return isReady();
    }

    @Override
    public void onCancel() {
    }
}
