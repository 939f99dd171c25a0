package org.telegram.ui.Cells;

import android.text.style.CharacterStyle;
import android.text.TextPaint;

/** Marks drawn formula text with its TeX source, so copying gives the source back. */
public class MathSourceSpan extends CharacterStyle {
    public final String source;

    public MathSourceSpan(String source) {
        this.source = source;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
