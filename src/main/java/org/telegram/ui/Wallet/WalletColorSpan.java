/*
 * Text span that paints the characters it covers in the color held in its public field, applied
 * each time the text is drawn.
 */
package org.telegram.ui.Wallet;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public final class WalletColorSpan extends CharacterStyle implements UpdateAppearance {
    public int color;

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(color);
    }

}
