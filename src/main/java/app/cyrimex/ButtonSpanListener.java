/*
 * Reacts to edit actions on an inline button span in a RichEditText, on the condition that the
 * span is still in the text with a non-empty range. With z false it moves the button's background
 * to the next style and swaps in a new span over the same range. With z true it closes the editor
 * menus and passes a ButtonSpanCommand for that range to editorCallbacks.performSpanAction.
 */
package app.cyrimex;

import android.text.Editable;

import org.telegram.messenger.ButtonSpan;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.Components.SelectionOverlay;

public final class ButtonSpanListener implements SpanTapListener, SpanEditListener {
    public final InstantPageActivity editor;

    public ButtonSpanListener(InstantPageActivity pageEditorFragment) {
        this.editor = pageEditorFragment;
    }

    /**
     * When the span is not in the text, getSpanStart returns -1 and nothing happens. For example,
     * start 4 and end 9 pass the check, while start -1 or start equal to end does not.
     */
    public void applySpanStyle(RichEditText richEditText, InlineButtonSpan inlineButtonSpan, boolean z) {
        InstantPageActivity pageEditorFragment = this.editor;
        EditorCallbacks editorCallbacks = pageEditorFragment.editorCallbacks;
        Editable text = richEditText.getText();
        int i = -1;
        int spanStart = text == null ? -1 : text.getSpanStart(inlineButtonSpan);
        int spanEnd = text != null ? text.getSpanEnd(inlineButtonSpan) : -1;
        if (spanStart >= 0 && spanEnd > spanStart) {
            if (!z) {
                TL_iv.textButton textbutton = inlineButtonSpan.button;
                if (textbutton == null) {
                    return;
                }
                EditHistory editHistory = pageEditorFragment.editHistory;
                if (editHistory != null) {
                    editHistory.commitNow();
                }
                // cycle the style: none -> primary -> danger -> success -> none
                TL_keyboard.RichButtonStyle richButtonStyle = textbutton.style;
                // i holds the next style, where -1 means none. The flags are tested in the order
                // primary, danger, success, so a style with several flags set moves on from the
                // first one found. For example, bg_danger alone gives i = 3.
                if (richButtonStyle != null && richButtonStyle.bg_primary) {
                    i = 2;
                } else if (richButtonStyle != null && richButtonStyle.bg_danger) {
                    i = 3;
                } else if (richButtonStyle == null || !richButtonStyle.bg_success) {
                    i = 1;
                }
                if (richButtonStyle == null) {
                    richButtonStyle = new TL_keyboard.RichButtonStyle();
                }
                // Zeroing flags and clearing link leaves at most the one chosen background flag
                // set. For example, i = 3 sets only bg_success; i = -1 sets none.
                richButtonStyle.flags = 0;
                richButtonStyle.bg_primary = i == 1;
                richButtonStyle.bg_danger = i == 2;
                richButtonStyle.bg_success = i == 3;
                richButtonStyle.link = false;
                textbutton.style = richButtonStyle;
                Editable text2 = richEditText.getText();
                // The text is read again, and the span must still be attached before it is
                // replaced.
                if (text2 != null && text2.getSpanStart(inlineButtonSpan) >= 0) {
                    ButtonSpan inlineButtonPopupHandler = inlineButtonSpan.popup;
                    // The popup is detached only if it is anchored to this edit text, and the
                    // anchor is cleared so that the removed span no longer refers to the view.
                    if (!(inlineButtonPopupHandler == null || inlineButtonSpan.anchorView != richEditText)) {
                        inlineButtonPopupHandler.detach(richEditText);
                        inlineButtonSpan.anchorView = null;
                    }
                    text2.removeSpan(inlineButtonSpan);
                    // A new span is created instead of changing the old one, and it is placed over
                    // the spanStart and spanEnd read at entry, so the button is drawn again with
                    // the new style.
                    InlineButtonSpan inlineButtonSpan2 = new InlineButtonSpan(textbutton);
                    inlineButtonSpan2.attach(pageEditorFragment.currentAccount, richEditText, pageEditorFragment.resourcesProvider);
                    text2.setSpan(inlineButtonSpan2, spanStart, spanEnd, 33);
                    SelectionOverlay selectionOverlay = richEditText.selectionOverlay;
                    if (selectionOverlay != null) {
                        selectionOverlay.update();
                    }
                    richEditText.needsRelayout = true;
                    richEditText.invalidate();
                    richEditText.requestLayout();
                    richEditText.refreshSpans();
                    editorCallbacks.onContentChanged();
                }
            } else {
                // Menus are closed before the command is handed over, so the action's own UI does
                // not open on top of them.
                pageEditorFragment.closeMenus(false);
                ButtonSpanCommand buttonSpanCommand = new ButtonSpanCommand(pageEditorFragment, richEditText, spanStart, spanEnd, inlineButtonSpan);
                editorCallbacks.performSpanAction(buttonSpanCommand, richEditText);
            }
        }
    }
}
