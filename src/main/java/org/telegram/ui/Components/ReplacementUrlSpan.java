package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A link whose target differs from the text it covers (mailto:, tel:, or a text URL). */
public class ReplacementUrlSpan extends URLSpan {
    public final TextSpanStyle style;

    public ReplacementUrlSpan(String url, TextSpanStyle style) {
        super(url);
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (style != null) {
            style.applyTo(paint);
        }
    }
}
