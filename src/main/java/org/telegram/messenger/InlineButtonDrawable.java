/*
 * Draws one inline button as a rounded box with its label centred on one line, cut with an
 * ellipsis when it does not fit. The caller may set width; while it is 0, the label's measured
 * width (measureWidth) is used instead, both for drawing and for the cached text layout.
 * getContentHeight and draw both go through textLayout(), which builds the layout again only when
 * the width available to the label changes. setPressed and the style, disabled and loading values
 * only change the colours and alpha applied at draw time.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;

/**
 * An inline button of a button row: its label in a rounded box coloured by the button's style.
 * The four square flags make the corners (top left, top right, bottom right, bottom left) square.
 */
public class InlineButtonDrawable {
    /**
     * Horizontal padding on each side, in dp. measureWidth, e(), the label's available width and
     * the label's left offset in draw all use it.
     */
    private static final int PADDING_DP = 14;

    public final RichMessageLayout layout;
    public final int maxWidth;
    public final CharSequence text;
    public final TL_keyboard.PageButton button;
    public final TL_keyboard.InlineButtonType type;
    public final TL_keyboard.RichButtonStyle style;
    public final boolean disabled;
    /**
     * Order is top left, top right, bottom right, bottom left, which is the corner order of the
     * radii pairs that Path.addRoundRect reads in draw.
     */
    public final boolean[] square;
    /** True while the button waits for its action: the label is shown faded. */
    public final Boolean loading;
    /** Asks the view to redraw. */
    public final Runnable invalidate;
    /** The view the label's animated parts are shown in. */
    public final Content content = new Content();
    /** The width the button is drawn at. */
    public int width;
    /**
     * Changed only through setPressed. While it is true, draw multiplies the box alpha by 0.8.
     */
    private boolean pressed;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    /**
     * Cached label layout. textLayout() rebuilds it whenever its width differs from the width now
     * available to the label.
     */
    private StaticLayout textLayout;

    public InlineButtonDrawable(RichMessageLayout layout, int maxWidth, CharSequence text, TL_keyboard.PageButton button,
                                TL_keyboard.InlineButtonType type, TL_keyboard.RichButtonStyle style, boolean disabled,
                                boolean squareTopLeft, boolean squareTopRight, boolean squareBottomRight, boolean squareBottomLeft,
                                Boolean loading, Runnable invalidate) {
        this.layout = layout;
        this.maxWidth = maxWidth;
        // A null label becomes empty, so measuring and ellipsizing never get null.
        this.text = text == null ? "" : text;
        this.button = button;
        this.type = type;
        this.style = style;
        this.disabled = disabled;
        this.square = new boolean[]{squareTopLeft, squareTopRight, squareBottomRight, squareBottomLeft};
        this.loading = loading;
        this.invalidate = invalidate;
        // The size and bold face are set before any measuring, so measureWidth and e() depend on
        // them.
        textPaint.setTextSize(AndroidUtilities.dp(14));
        textPaint.setTypeface(AndroidUtilities.getBoldTypeface());
    }

    /** The view that shows the button. */
    public class Content {
        public View view;

        public void attach(View v) {
            view = v;
        }

        public void detach(View v) {
            if (view == v) {
                view = null;
            }
        }
    }

    /** The width the label wants, up to the largest width. */
    public int measureWidth() {
        // Example: a label 60.3px wide rounds up to 61. At 2x density the padding is 28px a side,
        // giving 117, which is then capped at maxWidth.
        int w = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)) + AndroidUtilities.dp(PADDING_DP) * 2;
        return Math.min(maxWidth, w);
    }

    /** The narrowest width: the padding and room for an ellipsis. */
    public int e() {
        // Smallest width: the padding plus one ellipsis. It is never more than measureWidth, so a
        // label shorter than an ellipsis keeps its own width.
        return Math.min(measureWidth(), AndroidUtilities.dp(PADDING_DP) * 2 + (int) textPaint.measureText("…"));
    }

    public int getContentHeight() {
        // At least 34dp. Otherwise the one-line label's height plus 8dp above and 8dp below. This
        // may build the text layout.
        return Math.max(AndroidUtilities.dp(34), textLayout().getHeight() + AndroidUtilities.dp(16));
    }

    public void setPressed(boolean pressed) {
        // Redraws only on a real change, so repeated calls with the same value cost nothing.
        if (this.pressed != pressed) {
            this.pressed = pressed;
            invalidate.run();
        }
    }

    private StaticLayout textLayout() {
        // The width (set or measured) minus both paddings, floored at 1 so the layout builder
        // never gets zero or a negative width.
        int avail = Math.max(1, (width > 0 ? width : measureWidth()) - AndroidUtilities.dp(PADDING_DP) * 2);
        if (textLayout == null || textLayout.getWidth() != avail) {
            // The ellipsis keeps long labels to one line within avail; setMaxLines(1) then limits
            // the layout to that line.
            CharSequence label = TextUtils.ellipsize(text, textPaint, avail, TextUtils.TruncateAt.END);
            textLayout = StaticLayout.Builder.obtain(label, 0, label.length(), textPaint, avail)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).setMaxLines(1).build();
        }
        return textLayout;
    }

    public void draw(Canvas canvas) {
        int w = width > 0 ? width : measureWidth();
        int h = getContentHeight();
        int color;
        // Danger is checked before success. With neither, or with no style, the accent colour of
        // the layout's theme is used.
        if (style != null && style.bg_danger) {
            color = 0xffe53935;
        } else if (style != null && style.bg_success) {
            color = 0xff43a047;
        } else {
            color = Theme.getColor(Theme.key_accent, layout.resourceTheme);
        }
        // Filled styles get a solid box and white text. Others get a 12% tint of the colour, with
        // the text in the colour itself.
        boolean filled = style != null && (style.bg_primary || style.bg_danger || style.bg_success);
        float alpha = disabled ? 0.5f : 1f;
        // Example: an unfilled box that is pressed and disabled gets alpha 0.12 × 0.8 × 0.5 =
        // 0.048.
        boxPaint.setColor(Theme.multAlpha((filled ? 1f : 0.12f) * (pressed ? 0.8f : 1f) * alpha, color));
        // Half the height as radius makes the unsquared ends fully round. Squared corners use 4dp
        // instead.
        float r = h / 2f;
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius, so each flag fills two entries.
            radii[i * 2] = radii[i * 2 + 1] = square[i] ? AndroidUtilities.dp(4) : r;
        }
        rect.set(0, 0, w, h);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, boxPaint);
        textPaint.setColor(filled ? 0xffffffff : color);
        // Disabled halves the text alpha, and loading halves it again. Both together give 255 ×
        // 0.5 × 0.5 = 63.
        textPaint.setAlpha((int) (255 * alpha * (Boolean.TRUE.equals(loading) ? 0.5f : 1f)));
        StaticLayout l = textLayout();
        canvas.save();
        // The layout is the box width minus both paddings and is centre-aligned, so shifting by
        // the left padding centres the label. The vertical shift centres it in the height.
        canvas.translate(AndroidUtilities.dp(PADDING_DP), (h - l.getHeight()) / 2f);
        l.draw(canvas);
        canvas.restore();
    }
}
