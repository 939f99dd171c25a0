package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link drawn in the link color without an underline, with an optional style. */
public class NoUnderlineUrlSpan extends URLSpan {
    public final TextSpanStyle style;

    public NoUnderlineUrlSpan(String url, TextSpanStyle style) {
        super(url);
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (style != null) {
            style.applyTo(paint);
        }
        paint.setUnderlineText(false);
    }
}
