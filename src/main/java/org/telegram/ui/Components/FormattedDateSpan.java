package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.tgnet.TLRPC;

/** A date in text, with the entity that tells how it is formatted; drawn underlined. */
public class FormattedDateSpan extends CharacterStyle {
    public final String text;
    public final TextSpanStyle style;
    public final TLRPC.TL_messageEntityFormattedDate entity;

    public FormattedDateSpan(String text, TextSpanStyle style, TLRPC.TL_messageEntityFormattedDate entity) {
        this.text = text;
        this.style = style;
        this.entity = entity;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        if (style != null) {
            style.applyTo(paint);
        }
        paint.setUnderlineText(true);
    }
}
