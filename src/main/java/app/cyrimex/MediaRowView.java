/*
 * Base for editor rows whose block is media rather than text. Measuring adds the top padding, the
 * subclass's contentHeight for the inner width, the caption's height and the bottom padding, and
 * layout puts the caption edit text right under that content area. Drawing paints a faint rounded
 * card, lets the subclass fill it through drawContent, adds a progress ring while the media
 * uploads, and draws the caption text before the child views. The bound PageItem supplies the
 * caption's block and, through spanInfo, the MediaItem whose state is shown.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.TextSelectionHelper;

/**
 * A row of the editor for a block that is not text: a content area of contentHeight() drawn by
 * drawContent, the upload progress of its media, and the block's caption below it.
 */
public abstract class MediaRowView extends PageItemLayout implements RowContainer, SizeCache {
    public final ThemeResourcesProvider resourcesProvider;
    public final CaptionHolder caption;
    public InstantPageActivity page;
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG), subtitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG), cardPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared rectangle: onDraw fills it with the card bounds, then drawProgress overwrites it with
     * the ring bounds, so it holds no lasting value between calls.
     */
    public final RectF rect = new RectF();

    public MediaRowView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // A view that holds children skips onDraw unless this is cleared, and the card and content
        // are painted there.
        setWillNotDraw(false);
        caption = new CaptionHolder(context, resourcesProvider, this);
        addView(caption.editText);
        titlePaint.setTextSize(AndroidUtilities.dp(15));
        titlePaint.setTypeface(AndroidUtilities.getBoldTypeface());
        subtitlePaint.setTextSize(AndroidUtilities.dp(13));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(AndroidUtilities.dp(3));
        setInsets(AndroidUtilities.dp(16), AndroidUtilities.dp(6), AndroidUtilities.dp(16), AndroidUtilities.dp(6));
    }

    public void bind(PageItem item, InstantPageActivity page) {
        this.item = item;
        this.page = page;
        // ensureCaption is applied to the block before updateFromModel reads the caption back into
        // the edit text.
        CaptionHolder.ensureCaption(item.block);
        caption.updateFromModel();
        // A new item can have another content height and caption, so both measuring and drawing
        // are redone.
        requestLayout();
        invalidate();
    }

    public abstract int contentHeight(int width);

    public abstract void drawContent(Canvas canvas, RectF area);

    @Override
    public PageItem getRow() {
        return item;
    }

    @Override
    public RichEditText getCaptionEditText() {
        return caption.editText;
    }

    @Override
    public PageItem getPageItem() {
        return item;
    }

    @Override
    public TextSelectionHelper getSelectionHelper() {
        return page != null ? page.getTextSelectionHelper() : null;
    }

    @Override
    public View getSelectionCell() {
        return this;
    }

    @Override
    public CharSequence getContent() {
        return caption.editText.getText();
    }

    public MediaItem media() {
        // Subclasses may override this to pick among several media; here it is the row's own
        // spanInfo, and null when no row is bound.
        return item != null ? item.spanInfo : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // contentHeight gets the width inside the side padding, for example 984 for a 1080 px row
        // with 48 px on each side.
        int h = getPaddingTop() + contentHeight(width - getPaddingLeft() - getPaddingRight());
        h += caption.measureHeight(getPaddingLeft(), getPaddingRight(), width);
        setMeasuredDimension(width, h + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int content = contentHeight(getMeasuredWidth() - getPaddingLeft() - getPaddingRight());
        // The content height is recomputed from the measured width, so the caption's top edge
        // falls where onMeasure ended the content area.
        caption.layoutView(getPaddingLeft(), getPaddingRight(), getMeasuredWidth(), getPaddingTop() + content);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int content = contentHeight(getWidth() - getPaddingLeft() - getPaddingRight());
        rect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop() + content);
        // The card is the primary text colour at 6% alpha, a faint tint over the background.
        cardPaint.setColor(Theme.multAlpha(0.06f, Theme.getColor(Theme.key_primaryText, resourcesProvider)));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), cardPaint);
        drawContent(canvas, rect);
        MediaItem m = media();
        // State 1 is uploading; the ring is drawn after drawContent so it sits on top of the
        // media.
        if (m != null && m.state == 1) drawProgress(canvas, rect.centerX(), rect.centerY(), m.progress);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The caption text is drawn before super.dispatchDraw, so the child edit text paints over
        // it.
        caption.drawText(canvas);
        super.dispatchDraw(canvas);
    }

    public void drawProgress(Canvas canvas, float cx, float cy, float progress) {
        float r = AndroidUtilities.dp(18);
        progressPaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        rect.set(cx - r, cy - r, cx + r, cy + r);
        // The arc starts at the top and sweeps clockwise; progress is clamped to 0.05..1, so even
        // 0 shows an 18 degree stub and 0.5 gives a half circle.
        canvas.drawArc(rect, -90, 360 * Math.max(0.05f, Math.min(1f, progress)), false, progressPaint);
    }

    /** Title and subtitle left-aligned in the area, ellipsized to its width. */
    public void drawTexts(Canvas canvas, RectF area, float left, String title, String subtitle) {
        titlePaint.setColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        subtitlePaint.setColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        // Both lines share the width from left to the area's right edge less 12 dp, and a null
        // string becomes empty before it is ellipsized.
        float width = area.right - left - AndroidUtilities.dp(12);
        CharSequence t = TextUtils.ellipsize(title == null ? "" : title, titlePaint, width, TextUtils.TruncateAt.END);
        CharSequence s = TextUtils.ellipsize(subtitle == null ? "" : subtitle, subtitlePaint, width, TextUtils.TruncateAt.END);
        canvas.drawText(t, 0, t.length(), left, area.centerY() - AndroidUtilities.dp(3), titlePaint);
        canvas.drawText(s, 0, s.length(), left, area.centerY() + AndroidUtilities.dp(15), subtitlePaint);
    }

    /**
     * Prefers the first file name attribute of the uploaded document, then the last segment of the
     * local path, and otherwise returns an empty string.
     */
    public static String fileName(TL_iv.PageBlock block, MediaItem m) {
        if (m != null && m.document != null) {
            for (org.telegram.tgnet.TLRPC.DocumentAttribute a : m.document.attributes) {
                if (a instanceof org.telegram.tgnet.TLRPC.TL_documentAttributeFilename) return ((org.telegram.tgnet.TLRPC.TL_documentAttributeFilename) a).file_name;
            }
        }
        return m != null && m.path != null ? new java.io.File(m.path).getName() : "";
    }
}
