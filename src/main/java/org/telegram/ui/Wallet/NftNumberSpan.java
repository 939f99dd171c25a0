package org.telegram.ui.Wallet;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

/** The "#number" of an NFT name, drawn fainter than the name. */
public final class NftNumberSpan extends CharacterStyle {
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setAlpha(Math.round(paint.getAlpha() * 0.55f));
    }
}
