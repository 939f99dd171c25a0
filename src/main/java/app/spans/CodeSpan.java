/*
 * Styles code text with the monospace typeface, the theme's code text colour and no underline.
 * When built with inline true it also sets the font size below DialogState.fontSize by a step
 * picked from the content length.
 */
package app.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogState;
import org.telegram.ui.ActionBar.Theme;

public final class CodeSpan extends CharacterStyle {

    public final String language;
    public final float textSizeStep;
    public final boolean scaled;

    public CodeSpan(String language, String content, boolean inline) {
        super();
        this.scaled = inline;
        this.language = language;
        int contentLength = content == null ? 0 : content.length();
        // Content over 120 chars steps down 5, 51 to 120 chars steps down 3, and anything shorter
        // steps down 2; null content counts as empty. Example: 80 chars at font size 16 draws at
        // dp(13).
        this.textSizeStep = contentLength > 120 ? 5 : contentLength > 50 ? 3 : 2;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (scaled) {
            tp.setTextSize(AndroidUtilities.dp(DialogState.fontSize - textSizeStep));
        }
        tp.setColor(Theme.getColor(null, Theme.key_codeText, false));
        tp.setTypeface(Typeface.MONOSPACE);
        tp.setUnderlineText(false);
    }
}
