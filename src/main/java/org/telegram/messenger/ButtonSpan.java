/*
 * A ReplacementSpan that reserves the width of its label in a bold paint at 0.8 × scale of the
 * surrounding text size, plus 24dp, capped at maxWidth. It draws a pill tinted with the style
 * colour, stronger while content is active. The view set with a() is redrawn when the active state
 * changes, and detach clears it only for that same view.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

/** An inline button in rich text: its label in a rounded box, scale times the text size. */
public class ButtonSpan extends ReplacementSpan {
    public final RichMessageLayout owner;
    public final int maxWidth;
    public final TL_iv.textButton button;
    public final Object extra;
    public float scale = 1f;
    /** The button's face: active while it is held down. */
    public final Content content = new Content();
    private final String label;
    private final RectF rect = new RectF();
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private android.view.View anchor;

    public ButtonSpan(RichMessageLayout owner, int maxWidth, TL_iv.textButton button, Object extra) {
        this.owner = owner;
        this.maxWidth = maxWidth;
        this.button = button;
        this.extra = extra;
        String l = RichMessageLayout.plainText(button.text);
        // A null plain text becomes an empty label, so measuring and drawing never meet null.
        label = l == null ? "" : l;
    }

    /** The view the button is shown in, redrawn when the button changes. */
    public void a(android.view.View view) {
        anchor = view;
    }

    public void detach(android.view.View view) {
        // A different view detaching leaves the current anchor in place.
        if (anchor == view) {
            anchor = null;
        }
    }

    public class Content {
        public boolean active;

        public void setActive(boolean active) {
            // A redraw is requested only when the state actually changes.
            if (this.active != active) {
                this.active = active;
                invalidate();
            }
        }
    }

    public void invalidate() {
        if (anchor != null) {
            anchor.invalidate();
        }
    }

    private TextPaint paintFor(Paint base) {
        // Works on a copy, so the layout's own paint keeps its size and typeface.
        TextPaint p = new TextPaint(base);
        p.setTextSize(base.getTextSize() * scale * 0.8f);
        p.setTypeface(AndroidUtilities.getBoldTypeface());
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        TextPaint p = paintFor(paint);
        // A label measuring 60px with dp(24) = 24 reserves 84px, unless maxWidth is smaller.
        return Math.min(maxWidth, (int) p.measureText(label) + AndroidUtilities.dp(24));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint p = paintFor(paint);
        // Draws with the width from getSize, so the box covers exactly the space the span
        // reserved.
        int w = getSize(paint, text, start, end, null);
        // A 1dp inset at top and bottom keeps the box off neighbouring lines.
        rect.set(x, top + AndroidUtilities.dp(1), x + w, bottom - AndroidUtilities.dp(1));
        int color = Theme.getColor(Theme.key_accent, owner.resourceTheme);
        if (button.style != null && button.style.bg_danger) {
            color = 0xffe53935;
        } else if (button.style != null && button.style.bg_success) {
            color = 0xff43a047;
        }
        box.setColor(Theme.multAlpha(content.active ? 0.3f : 0.15f, color));
        // A radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, rect.height() / 2, rect.height() / 2, box);
        p.setColor(color);
        // The label starts 12dp in, half of the 24dp added in getSize, on the line's baseline y.
        canvas.drawText(label, x + AndroidUtilities.dp(12), y, p);
    }
}
