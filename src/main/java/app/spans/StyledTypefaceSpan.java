/*
 * Sets a monospace typeface whose style comes from bit 0x100 (bold) and bit 0x200 (italic) of
 * flags, ignoring other bits. Drawing and measuring set the same typeface, so measured widths
 * match the drawn text.
 */
package app.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class StyledTypefaceSpan extends MetricAffectingSpan {

    public static final Typeface[] TYPEFACES = {
            Typeface.MONOSPACE,
            Typeface.create(Typeface.MONOSPACE, Typeface.BOLD),
            Typeface.create(Typeface.MONOSPACE, Typeface.ITALIC),
            Typeface.create(Typeface.MONOSPACE, Typeface.BOLD_ITALIC)
    };

    public final int flags;
    public final int styleIndex;

    public StyledTypefaceSpan(int flags) {
        super();
        this.flags = flags;
        // Example: 0x30A gives index 3, bold italic, and 0x00A gives 0, plain monospace.
        this.styleIndex = ((flags & 0x100) != 0 ? 1 : 0) | ((flags & 0x200) != 0 ? 2 : 0);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        updateMeasureState(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.setTypeface(TYPEFACES[this.styleIndex]);
    }
}
