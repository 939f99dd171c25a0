/*
 * A link span whose URL is the bot command text. It takes the normal link look from URLSpan, lets
 * an optional style restyle the paint, and then always removes the underline.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.URLSpan;

/** A bot command in text; the link target is the command itself. */
public class BotCommandSpan extends URLSpan {
    public final int currentType;
    public final TextSpanStyle style;

    public BotCommandSpan(String command, int currentType, TextSpanStyle style) {
        super(command);
        this.currentType = currentType;
        this.style = style;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        if (style != null) {
            style.applyTo(paint);
        }
        // Removed last, so neither URLSpan's default nor the style can bring the underline back.
        paint.setUnderlineText(false);
    }
}
