package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** Marks text that replaced older text: drawn underlined. */
public class ChangedTextSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(true);
    }
}
