/*
 * Inserts a StickerSpan built from a received string into a RichEditText, replacing the range
 * between rangeStart and rangeEnd. The edit sits between two history commits, one before and a
 * forced one after. It is followed by a content-changed notice and a posted move of the cursor to
 * just past the inserted character.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import org.telegram.messenger.ValueReceiver;
import org.telegram.ui.Cells.TextSelectionHelper;

public final class SpanInsertCallback implements ValueReceiver {
    public final InstantPageActivity host;
    public final int start;
    public final float scale;
    public final RichEditText editor;
    public final int rangeStart;
    public final int rangeEnd;
    public final Runnable onInserted;

    public SpanInsertCallback(InstantPageActivity host, int start, float scale, RichEditText editor, int rangeStart, int rangeEnd, Runnable onInserted) {
        this.host = host;
        this.start = start;
        this.scale = scale;
        this.editor = editor;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.onInserted = onInserted;
    }

    @Override
    public final void a(Object arg) {
        String emoticon = (String) arg;
        InstantPageActivity fragment = host;
        // Empty input, or a null result from StickerSpan.create, ends the call before anything is
        // changed.
        if (TextUtils.isEmpty(emoticon)) return;
        StickerSpan span = StickerSpan.create(emoticon, start, scale);
        if (span == null) return;
        if (fragment.editHistory != null) fragment.editHistory.commitNow();
        TextSelectionHelper textSelectionHelper = fragment.textSelectionHelper;
        if (textSelectionHelper != null) textSelectionHelper.clear(false);
        RichEditText ed = editor;
        ed.setLocked(false);
        // A single space carries the span, so the insertion is exactly one character long.
        SpannableString spanString = new SpannableString(" ");
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Editable text = ed.getText();
        // Both ends are clamped to the current text. With length 5, a range of 7..9 becomes 5..5
        // and the span is added at the end; an end before the start collapses to the start.
        int safeStart = Math.max(0, Math.min(rangeStart, text.length()));
        int safeEnd = Math.max(safeStart, Math.min(rangeEnd, text.length()));
        text.replace(safeStart, safeEnd, spanString);
        onInserted.run();
        if (fragment.editHistory != null) fragment.editHistory.forceCommit();
        fragment.editorCallbacks.onContentChanged();
        int cursorPos = Math.min(safeStart + 1, ed.length());
        ed.requestEditFocus();
        // The selection is set by a posted SelectionRunnable, so it happens after this call and
        // the focus request have returned.
        fragment.post(new SelectionRunnable(ed, cursorPos, 3));
    }
}
