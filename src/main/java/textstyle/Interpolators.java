package textstyle;

import android.graphics.Typeface;
import android.widget.TextView;

import org.telegram.messenger.LocaleController;

/**
 * Text setup helpers of the wallet screens.
 */
public final class Interpolators {
    public static void setTextSize(TextView view, int unit, float size) {
        view.setTextSize(unit, size);
    }

    // Size, typeface (kept when null) and the localized text of the string id.
    public static void setStyledText(TextView view, int unit, float size, Typeface typeface, int textId) {
        view.setTextSize(unit, size);
        if (typeface != null) view.setTypeface(typeface);
        view.setText(LocaleController.getString(textId, null));
    }
}
