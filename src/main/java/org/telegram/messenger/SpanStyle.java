package org.telegram.messenger;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * The look of a run of rich text. The low four bits are its level (1–6 headings, 10 media
 * caption, 11 quote caption), the bits above its styles: 0x10 bold, 0x20 italic, 0x40 underline,
 * 0x80 strike, 0x100 monospace, 0x800 marked, 0x1000 subscript, 0x2000 superscript.
 */
public class SpanStyle extends MetricAffectingSpan {
    private static final float[] HEADING_SCALE = {1f, 1.5f, 1.35f, 1.25f, 1.15f, 1.1f, 1.05f};
    public final RichMessageLayout owner;
    public final int flags;
    public final boolean hasUrl;

    public SpanStyle(RichMessageLayout owner, int flags, boolean hasUrl) {
        this.owner = owner;
        this.flags = flags;
        this.hasUrl = hasUrl;
    }

    public void applyTo(TextPaint paint) {
        int level = flags & 0xF;
        float size = paint.getTextSize();
        if (level >= 1 && level <= 6) {
            size *= HEADING_SCALE[level];
        } else if (level == 10 || level == 11) {
            size *= 0.85f;
        }
        if ((flags & 0x3000) != 0) {
            size *= 0.75f;
            paint.baselineShift += (flags & 0x1000) != 0 ? (int) (size / 3) : -(int) (size / 2);
        }
        paint.setTextSize(size);
        boolean bold = (flags & 0x10) != 0 || level >= 1 && level <= 6;
        boolean italic = (flags & 0x20) != 0 || level == 11;
        Typeface base = (flags & 0x100) != 0 ? Typeface.MONOSPACE : paint.getTypeface();
        paint.setTypeface(Typeface.create(base, (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0)));
        paint.setUnderlineText((flags & 0x40) != 0);
        paint.setStrikeThruText((flags & 0x80) != 0);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTo(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyTo(paint);
        if ((flags & 0x800) != 0) {
            paint.bgColor = (paint.getColor() & 0x00FFFFFF) | 0x33000000;
        }
        if (hasUrl) {
            paint.setColor(paint.linkColor);
        }
    }
}
