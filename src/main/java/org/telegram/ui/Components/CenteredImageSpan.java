/*
 * Puts a drawable into text as a span and draws it tinted, at its own size and optional right
 * padding, placed by kind. The tint color is cached in tintedColor, so a new color filter is built
 * only when the wanted color changes. getSize() reserves the width and, for kind 0, grows the line
 * height. draw() then places the drawable against the baseline, the line bottom or the text's
 * middle.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.Theme;

/** A drawable in text, centered on the line (kind 0), on the baseline (1) or at the bottom (2), tinted with a theme key. */
public class CenteredImageSpan extends ReplacementSpan {
    public Drawable drawable;
    public boolean ownsDrawable = true;
    public final int kind;
    public int size;
    public int paddingRight;
    public int colorKey = Theme.key_primaryText;
    public int color;
    public boolean tintEnabled = true;
    public float drawAlpha = 1f;
    private int tintedColor;

    public CenteredImageSpan(int drawableResId, int kind) {
        this.kind = kind;
        // mutate() gives this span its own drawable state, so the tint and alpha set later don't
        // spread to other users of the same resource.
        drawable = ApplicationLoader.applicationContext.getResources().getDrawable(drawableResId).mutate();
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setSize(int size) {
        this.size = size;
        // Makes the bounds square, and getSize() and draw() read all sizes from these bounds.
        drawable.setBounds(0, 0, size, size);
    }

    public void setColorKey(int colorKey) {
        this.colorKey = colorKey;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int height = drawable.getBounds().height();
        // Only centered spans change line metrics. If the drawable is taller than the text, the
        // extra height is split between ascent and descent. With a height of 40 and ascent -24,
        // descent 6, the extra is 10, so ascent becomes -29 and descent 11. An odd extra puts the
        // larger half below.
        if (fm != null && kind == 0) {
            Paint.FontMetricsInt own = paint.getFontMetricsInt();
            fm.ascent = own.ascent;
            fm.descent = own.descent;
            fm.top = own.top;
            fm.bottom = own.bottom;
            int extra = height - (own.descent - own.ascent);
            if (extra > 0) {
                fm.ascent -= extra / 2;
                fm.top = fm.ascent;
                fm.descent += extra - extra / 2;
                fm.bottom = fm.descent;
            }
        }
        return drawable.getBounds().width() + paddingRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // A nonzero fixed color wins, then a theme key of 0 or more, then the text's own paint
        // color.
        int wanted = color != 0 ? color : colorKey >= 0 ? Theme.getColor(colorKey) : paint.getColor();
        if (tintEnabled && wanted != tintedColor) {
            tintedColor = wanted;
            drawable.setColorFilter(new PorterDuffColorFilter(wanted, PorterDuff.Mode.SRC_IN));
        } else if (!tintEnabled && tintedColor != 0) {
            tintedColor = 0;
            drawable.setColorFilter(null);
        }
        int height = drawable.getBounds().height();
        float drawY;
        if (kind == 1) {
            drawY = y - height;
        } else if (kind == 2) {
            drawY = bottom - height;
        } else {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Centers on the middle of the text. With y=100, ascent -24 and descent 6, the middle
            // is 91, so a 20px drawable is drawn from 81.
            drawY = y + (fm.descent + fm.ascent) / 2f - height / 2f;
        }
        canvas.save();
        canvas.translate(x, drawY);
        // Maps drawAlpha from 0..1 onto 0..255. It is set on each draw because the alpha stays on
        // the drawable.
        drawable.setAlpha((int) (255 * drawAlpha));
        drawable.draw(canvas);
        canvas.restore();
    }
}
