/*
 * Draws a single-line label inside a rounded, translucent black box and fades it in and out. The
 * constructor styles the paints, measures any resource label and attaches the view to the given
 * parent. setLabel stores the text and its width, onMeasure sizes the view from that width plus
 * padding, and onDraw paints the box and then the text. After the label changes, refresh must run
 * so the new width is measured. show and hide only animate alpha, and setPosition places the
 * bubble by translation.
 */
package app.media;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;

/**
 * A hint bubble over a screen: a short label in a rounded dark box, shown and hidden with a fade.
 * top puts it above its target; a text resource gives the label at once.
 */
public class ScanResultHolder extends View {
    public final Object owner;
    public final boolean top;
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();
    public String label = "";
    public float textWidth;
    public boolean shown;

    public ScanResultHolder(Object owner, ViewGroup parent, boolean top, int textRes) {
        super(parent.getContext());
        this.owner = owner;
        this.top = top;
        textPaint.setTextSize(AndroidUtilities.dp(14));
        textPaint.setColor(0xFFFFFFFF);
        backgroundPaint.setColor(0xCC000000);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        // The view starts fully transparent, so the bubble appears only after show().
        setAlpha(0f);
        // The label is looked up only when the top byte of textRes is 0x7f, the package byte of
        // the app's own Android resources. For 0 or any other value, the label stays empty.
        if ((textRes >>> 24) == 0x7f) {
            setLabel(LocaleController.getString(textRes, null));
        }
        parent.addView(this, new ViewGroup.LayoutParams(-2, -2));
    }

    public static float measure(String text, TextPaint paint) {
        return text == null ? 0 : paint.measureText(text);
    }

    public static CharSequence format(String text, TextPaint paint) {
        return Emoji.replaceEmoji(text, paint.getFontMetricsInt(), false, null, 0);
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        textWidth = measure(this.label, textPaint);
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setPosition(float x, float y) {
        setTranslationX(x);
        setTranslationY(y);
    }

    public void show() {
        shown = true;
        // Cancelling first stops a running fade-out from finishing after this fade-in, so the most
        // recent call wins.
        animate().cancel();
        animate().alpha(1f).setDuration(150).start();
    }

    public void hide(boolean animated) {
        shown = false;
        animate().cancel();
        if (animated) {
            animate().alpha(0f).setDuration(150).start();
        } else {
            setAlpha(0f);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the size is text plus padding. For example, a 57.3 px
        // label gives 58 px plus both horizontal paddings.
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(textPaint.getFontSpacing()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), backgroundPaint);
        // ascent() is negative, so subtracting it puts the top of the glyphs at the top padding.
        float baseline = getPaddingTop() - textPaint.ascent();
        canvas.drawText(label, getPaddingLeft(), baseline, textPaint);
    }
}
