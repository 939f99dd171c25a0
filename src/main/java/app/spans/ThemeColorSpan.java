/*
 * Paints text with one of the seven theme code colours, chosen by the low byte of colorIndex, and
 * leaves the paint colour untouched when that value maps to none.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.ui.ActionBar.Theme;

public final class ThemeColorSpan extends CharacterStyle {

    public final int colorIndex;

    public ThemeColorSpan(int color) {
        this.colorIndex = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        int paintIndex;
        int codeColor = this.colorIndex & 0xff;

        // Values 8 to 21 fold onto 1 to 7, and 1 to 7 pass through unchanged. Example: 14 becomes
        // 3 and draws with key_codeColor3, while 20 becomes 6. No folded value lands on 5.
        switch (codeColor) {
            case 8:
            case 18:
                codeColor = 1;
                break;
            case 9:
            case 10:
            case 14:
            case 15:
                codeColor = 3;
                break;
            case 11:
            case 13:
                codeColor = 7;
                break;
            case 12:
            case 16:
            case 17:
            case 19:
                codeColor = 4;
                break;
            case 20:
                codeColor = 6;
                break;
            case 21:
                codeColor = 2;
                break;
            default:
                break;
        }

        switch (codeColor) {
            case 1:
                paintIndex = Theme.key_codeColor1;
                break;
            case 2:
                paintIndex = Theme.key_codeColor2;
                break;
            case 3:
                paintIndex = Theme.key_codeColor3;
                break;
            case 4:
                paintIndex = Theme.key_codeColor4;
                break;
            case 5:
                paintIndex = Theme.key_codeColor5;
                break;
            case 6:
                paintIndex = Theme.key_codeColor6;
                break;
            case 7:
                paintIndex = Theme.key_codeColor7;
                break;
            default:
                paintIndex = -1;
        }
        // Values outside 1 to 21, such as 0 or 22, end at -1, so the colour from earlier styling
        // stays.
        if (paintIndex >= 0) {
            tp.setColor(Theme.getColor(null, paintIndex, false));
        }
    }
}
