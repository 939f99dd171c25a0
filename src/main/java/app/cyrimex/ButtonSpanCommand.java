/*
 * Wraps one text range and, optionally, the inline button span already on it, so that apply can
 * turn that range into a link-type inline button. The constructor fixes the button's label once:
 * the existing button's rich text, or else the range's current characters converted by
 * RichTextFormatter. apply checks the range against the text as it is now, then clears the range's
 * button, link and style spans and attaches a new InlineButtonSpan. It marks history steps before
 * and after, refreshes the editor view, and reports the change through editorCallbacks.
 */
package app.cyrimex;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.SelectionOverlay;

public final class ButtonSpanCommand {
    public final InstantPageActivity editor;
    public final RichEditText editText;
    public final int start;
    public final int end;
    public final InlineButtonSpan span;
    public final TL_iv.RichText text;

    public ButtonSpanCommand(InstantPageActivity pageEditorFragment, RichEditText richEditText, int n, int n2, InlineButtonSpan inlineButtonSpan) {
        this.editor = pageEditorFragment;
        this.editText = richEditText;
        this.start = n;
        this.end = n2;
        this.span = inlineButtonSpan;
        // The label is captured here, so later typing inside the range does not change it. The
        // subSequence path needs n and n2 to be valid offsets into the text at construction time.
        this.text = inlineButtonSpan != null && inlineButtonSpan.button != null
            ? inlineButtonSpan.button.text
            : RichTextFormatter.toRichText(new SpannableStringBuilder(richEditText.getText().subSequence(n, n2)));
    }

    /**
     * Only link-type buttons are handled; any other type leaves the text and history untouched.
     */
    public final void apply(TL_keyboard.InlineButtonType type) {
        if (!InlineButtonSpan.isLinkButton(type)) {
            return;
        }
        RichEditText richEditText = this.editText;
        Editable text = richEditText.getText();
        if (text == null) {
            return;
        }
        int length = text.length();
        int start = this.start;
        // The range may have gone stale since construction, so it is checked again. For example,
        // start 5 with end 5 (empty), or end 12 on a 10-character text, both return without
        // changes.
        if (start < 0 || this.end > length || start >= this.end) {
            return;
        }
        InstantPageActivity pageEditorFragment = this.editor;
        EditHistory editHistory = pageEditorFragment.editHistory;
        // Committing before any span is touched keeps the earlier state as its own undo step;
        // forceCommit at the end records the result as the next one.
        if (editHistory != null) {
            editHistory.commitNow();
        }
        TextSelectionHelper listAdapterCell = pageEditorFragment.textSelectionHelper;
        if (listAdapterCell != null) {
            listAdapterCell.clear(false);
        }
        richEditText.setLocked(false);
        int end = this.end;
        // getSpans returns every button span overlapping the range, including ones that extend
        // past its edges, and all of them are removed.
        for (InlineButtonSpan inlineButtonSpan : text.getSpans(start, end, InlineButtonSpan.class)) {
            text.removeSpan(inlineButtonSpan);
        }
        RichTextFormatter.removeLinkSpans(text, start, end);
        RichTextFormatter.removeStyleSpans(text, start, end);
        InlineButtonSpan inlineButtonSpan2 = this.span;
        // An existing button object is reused and changed in place, so its style survives; a fresh
        // button gets a default style below.
        TL_iv.textButton textbutton = inlineButtonSpan2 != null ? inlineButtonSpan2.button : null;
        if (textbutton == null) {
            textbutton = new TL_iv.textButton();
        }
        textbutton.text = this.text;
        textbutton.type = type;
        if (textbutton.style == null) {
            textbutton.style = new TL_keyboard.RichButtonStyle();
        }
        InlineButtonSpan inlineButtonSpan3 = new InlineButtonSpan(textbutton);
        inlineButtonSpan3.attach(pageEditorFragment.currentAccount, richEditText, pageEditorFragment.resourcesProvider);
        // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the range does
        // not grow the button.
        text.setSpan(inlineButtonSpan3, start, end, 33);
        inlineButtonSpan3.removeOverlappingSpans(text);
        // The caret goes to the button's end, clamped in case the text is shorter than end.
        richEditText.setSelection(Math.min(end, richEditText.length()));
        // applyingSpan stays true only while the view refreshes; the finally block clears it even
        // if a refresh call throws.
        pageEditorFragment.applyingSpan = true;
        try {
            SelectionOverlay selectionOverlay = richEditText.selectionOverlay;
            if (selectionOverlay != null) {
                selectionOverlay.update();
            }
            richEditText.needsRelayout = true;
            richEditText.invalidate();
            richEditText.requestLayout();
            richEditText.refreshSpans();
        } finally {
            pageEditorFragment.applyingSpan = false;
        }
        EditHistory editHistory2 = pageEditorFragment.editHistory;
        if (editHistory2 != null) {
            editHistory2.forceCommit();
        }
        pageEditorFragment.editorCallbacks.onContentChanged();
    }
}
