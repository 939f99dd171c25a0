/*
 * ReplacementSpan that shows a textButton inline and hands both measuring and drawing to a
 * ButtonSpan, created lazily on a RichMessageLayout 240dp wide. attach switches the anchor view,
 * fontSize and theme provider, detaches the old ButtonSpan from the old anchor and builds a new
 * one at once. removeOverlappingSpans removes any other ReplacementSpan that overlaps this span's
 * range in an Editable.
 */
package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.style.ReplacementSpan;
import android.view.View;

import org.telegram.messenger.ButtonSpan;
import org.telegram.messenger.RichMessageLayout;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class InlineButtonSpan extends ReplacementSpan {
    public final TL_iv.textButton button;
    public ButtonSpan popup;
    public View anchorView;
    public org.telegram.ui.ActionBar.ThemeResourcesProvider actionBar;
    public int fontSize = UserConfigStore.selectedAccount;

    public InlineButtonSpan(TL_iv.textButton button) {
        this.button = button;
    }

    /**
     * True only for url, copy and user-profile types; any other type, and null, gives false.
     */
    public static boolean isLinkButton(TL_keyboard.InlineButtonType type) {
        return type instanceof TL_keyboard.TL_inlineButtonTypeUrl
                || type instanceof TL_keyboard.TL_inlineButtonTypeCopy
                || type instanceof TL_keyboard.TL_inlineButtonTypeUserProfile;
    }

    public void attach(int fontSize, View anchorView, org.telegram.ui.ActionBar.ThemeResourcesProvider resourceProvider) {
        // Detaching happens only when both an old ButtonSpan and an old anchor exist.
        if (popup != null && this.anchorView != null) {
            popup.detach(this.anchorView);
        }
        this.anchorView = anchorView;
        this.fontSize = fontSize;
        this.actionBar = resourceProvider;
        // Dropping the ButtonSpan makes getPopup build a new one from the new font size and
        // provider and attach it to the new anchor.
        this.popup = null;
        getPopup();
    }

    public ButtonSpan getPopup() {
        // Built once and reused until attach clears it; it is attached only when an anchor is set.
        if (popup == null) {
            int fontSize = this.fontSize;
            int width = org.telegram.messenger.AndroidUtilities.dp(240);
            org.telegram.ui.ActionBar.ThemeResourcesProvider actionBar = this.actionBar;
            RichMessageLayout layout = new RichMessageLayout(
                    fontSize, width, actionBar);
            popup = new ButtonSpan(layout, width, button, false);
            if (anchorView != null) {
                popup.a(anchorView);
            }
        }
        return popup;
    }

    public void removeOverlappingSpans(Editable editable) {
        int from = editable.getSpanStart(this);
        int to = editable.getSpanEnd(this);
        // A span not in this Editable (start -1) or one with an empty range removes nothing.
        if (from < 0 || to <= from) return;
        for (ReplacementSpan span : editable.getSpans(from, to, ReplacementSpan.class)) {
            if (span == this) continue;
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // getSpans also returns spans that only touch the range's ends; this test keeps those,
            // so with this span at [5,10) a span at [10,12) fails 10 < 10 and stays.
            if (spanStart < to && spanEnd > from) {
                editable.removeSpan(span);
            }
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measuring and drawing both go through getPopup, so they work even before attach has been
        // called.
        return getPopup().getSize(paint, text, start, end, fm);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        getPopup().draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
