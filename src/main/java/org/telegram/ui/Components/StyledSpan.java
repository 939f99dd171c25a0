/*
 * Applies its style to the paint both when text is measured and when it is drawn, so measured
 * sizes match the drawn text.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Applies a TextSpanStyle to the text it covers. */
public class StyledSpan extends MetricAffectingSpan {
    public final TextSpanStyle style;
    public final int kind;

    public StyledSpan(TextSpanStyle style, int kind) {
        this.style = style;
        this.kind = kind;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        style.applyTo(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        style.applyTo(paint);
    }
}
