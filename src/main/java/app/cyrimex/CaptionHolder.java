/*
 * Wraps the single-line rich text editor used for a page block's caption and keeps it in step with
 * the caption model of the SizeCache's current PageItem. updateFromModel copies the caption text
 * into the editor, and saveCaptionText writes the editor's content back as rich text; both first
 * call ensureCaption so that caption, text and credit are non-null. The parent is expected to call
 * measureHeight and then layoutView with the same paddings. drawText, collectTextPositions and
 * hitTestText move between parent coordinates and the editor's Layout by offsetting with the
 * view's left and top plus its padding.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.DialogState;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.TextSelectionHelper;

public final class CaptionHolder {
    public final RichEditText editText;
    public final org.telegram.ui.ActionBar.ThemeResourcesProvider fragment;
    public final SizeCache parentView;
    public boolean pendingUpdate;

    public CaptionHolder(Context ctx, org.telegram.ui.ActionBar.ThemeResourcesProvider rp, SizeCache sc) {
        fragment = rp;
        parentView = sc;
        editText = new RichEditText(ctx, rp);
        editText.setPadding(org.telegram.messenger.AndroidUtilities.dp(2),
                org.telegram.messenger.AndroidUtilities.dp(4),
                org.telegram.messenger.AndroidUtilities.dp(2),
                org.telegram.messenger.AndroidUtilities.dp(2));
        editText.setAllowNewlines(false);
        editText.setInputType(147457);
        editText.setGravity(Gravity.TOP | Gravity.START);
        // Unit 1 is density-independent pixels in Android's TypedValue; the size is two below
        // DialogState.fontSize but never under 8, so fontSize 16 gives 14 and fontSize 9 gives 8.
        editText.setTextSize(1, Math.max(8, DialogState.fontSize - 2));
        editText.setHint(LocaleController.getString(2131754454, null));
        editText.setListener(new app.contacts.ContactKeyBundle(this, sc, false, 24));
        editText.setDelegate(new ui.blur.ApiException(14, this, sc));
        // Colors are applied as the last constructor step, after the view has its listener and
        // delegate.
        applyColors();
    }

    /**
     * A null block is ignored; only missing pieces get empty objects and existing ones are never
     * replaced, so after this call callers can read caption.text and caption.credit without null
     * checks.
     */
    public static void ensureCaption(TL_iv.PageBlock block) {
        if (block == null) return;
        if (block.caption == null) {
            block.caption = new TL_iv.PageCaption();
        }
        if (block.caption.text == null) {
            block.caption.text = new TL_iv.textEmpty();
        }
        if (block.caption.credit == null) {
            block.caption.credit = new TL_iv.textEmpty();
        }
    }

    public void applyColors() {
        RichEditText view = editText;
        view.updateColors();
        // Every color here comes from the one theme key bg; the view gets two ColorPair values
        // derived from it, with alpha 0.5 and 0.35.
        int bg = Theme.G6;
        org.telegram.ui.ActionBar.ThemeResourcesProvider rp = fragment;
        Theme.w0(bg, rp);
        ThemeUtils.U(view, ThemeUtils.keyWithAlpha(0.5f, bg), rp);
        ColorPair cp = ThemeUtils.keyWithAlpha(0.35f, bg);
        // The key and alpha of the 0.35 pair are passed separately rather than as the pair.
        ThemeUtils.bindHintColor(view, 1, cp.key, -1, 2, cp.alpha, rp);
    }

    public void updateFromModel() {
        PageItem item = parentView.getPageItem();
        // With no item or block the editor keeps whatever it shows.
        if (item == null || item.block == null) return;
        ensureCaption(item.block);
        TL_iv.RichText rt = ((TL_iv.PageBlock) item.block).caption.text;
        String plain = RichTextFormatter.toPlainText(rt);
        RichEditText view = editText;
        // The model's plain text is compared with the editor's text, so a caption that already
        // matches is left untouched and only a real difference rebuilds the displayed spans.
        if (!String.valueOf(view.getText()).equals(plain)) {
            CharSequence display = RichTextFormatter.toCharSequence(rt, null, true);
            view.setTextSilently(display);
            view.refreshSpans();
        }
    }

    public void drawText(Canvas canvas) {
        SizeCache sc = parentView;
        TextSelectionHelper cell = sc.getSelectionHelper();
        // Nothing is drawn without a selection helper, or before the editor has a Layout, which is
        // null until it has been laid out.
        if (cell == null) return;
        RichEditText view = editText;
        Layout layout = view.getLayout();
        if (layout == null) return;
        canvas.save();
        // The canvas origin is moved to where the editor's text starts (left plus paddingLeft, top
        // plus paddingTop) so drawing in layout coordinates lines up with the text; save and
        // restore keep the shift from leaking to later drawing.
        canvas.translate(view.getLeft() + (float) view.getPaddingLeft(),
                view.getTop() + view.getPaddingTop());
        cell.Z(canvas, sc.getSelectionCell(), 0);
        canvas.restore();
    }

    /**
     * Adds at most one CaptionTextSource, carrying the same text origin drawText uses, and nothing
     * at all while the editor has no Layout.
     */
    public void collectTextPositions(ArrayList out) {
        RichEditText view = editText;
        Layout layout = view.getLayout();
        if (layout == null) return;
        int tx = view.getLeft() + view.getPaddingLeft();
        int ty = view.getTop() + view.getPaddingTop();
        out.add(new CaptionTextSource(this, layout, tx, ty));
    }

    /**
     * Converts parent coordinates to layout-local ones and is true only when the point lies within
     * the layout's height and between the left and right text edges of the line at that height;
     * for example with left 40 and paddingLeft 8, screenX 60 gives localX 12.
     */
    public boolean hitTestText(int screenX, int screenY) {
        RichEditText view = editText;
        Layout layout = view.getLayout();
        if (layout == null) return false;
        int localX = screenX - (view.getLeft() + view.getPaddingLeft());
        int localY = screenY - (view.getTop() + view.getPaddingTop());
        if (localY < 0 || localY >= layout.getHeight()) return false;
        int line = layout.getLineForVertical(localY);
        if (line < 0 || line >= layout.getLineCount()) return false;
        return localX >= layout.getLineLeft(line) && localX <= layout.getLineRight(line);
    }

    /**
     * The editor is inset 16dp on each side, and the right edge is clamped so it never falls left
     * of the left edge, giving zero width instead of negative; the height comes from the last
     * measure, so measureHeight must run first.
     */
    public void layoutView(int paddingLeft, int rightPad, int width, int top) {
        int lft = paddingLeft + org.telegram.messenger.AndroidUtilities.dp(16);
        int rgt = Math.max(lft, width - rightPad - org.telegram.messenger.AndroidUtilities.dp(16));
        View view = editText;
        view.layout(lft, top, rgt, top + view.getMeasuredHeight());
    }

    /**
     * Width is the parent width minus both paddings and 32dp, floored at 0; with parentWidth 1080,
     * zero paddings and dp(16) of 48, that is 984. The height spec is UNSPECIFIED so the measured
     * height follows the editor's content.
     */
    public int measureHeight(int paddingLeft, int rightPad, int parentWidth) {
        int width = Math.max(0, parentWidth - paddingLeft - rightPad
                - org.telegram.messenger.AndroidUtilities.dp(16) * 2);
        int ws = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int hs = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        View view = editText;
        view.measure(ws, hs);
        return view.getMeasuredHeight();
    }

    /**
     * Only caption.text is replaced; caption.credit keeps its value.
     */
    public void saveCaptionText() {
        PageItem item = parentView.getPageItem();
        if (item == null || item.block == null) return;
        ensureCaption(item.block);
        ((TL_iv.PageBlock) item.block).caption.text = RichTextFormatter.toRichText(
                editText.getText());
    }
}
