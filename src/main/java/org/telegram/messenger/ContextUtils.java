package org.telegram.messenger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

/** Small helpers for views, measures and notices. */
public class ContextUtils {
    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme()).mutate();
    }

    public static LinearLayout newLinearLayout(Context context, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /** value less dp, never under min. */
    public static int widthMinusDp(float dp, int value, int min) {
        return Math.max(min, value - AndroidUtilities.dp(dp));
    }

    public static float widthMinusDp(float dp, float value, int min) {
        return Math.max(min, value - AndroidUtilities.dp(dp));
    }

    /** The part of the padding beyond dp taken off y. */
    public static int subtractOverhang(float dp, int padding, int y) {
        return y - (padding - AndroidUtilities.dp(dp));
    }

    public static int offsetForward(float dp, int from, int size) {
        return from + AndroidUtilities.dp(dp) + size;
    }

    public static int offsetBackward(float dp, int from, int size) {
        return from - AndroidUtilities.dp(dp) - size;
    }

    /** The size that fits both the screen (less dp) and the page. */
    public static int fitWidth(int dp, int screen, int page) {
        return Math.min(screen - AndroidUtilities.dp(dp), page);
    }

    /** Appends the number with the separator between thousands; returns the text so far. */
    public static String appendNumber(int number, char separator, StringBuilder builder) {
        return builder.append(LocaleController.formatNumber(number, separator)).toString();
    }

    /** Colour of the theme key, bold when style is 1, and the size in sp. */
    public static void styleText(TextView view, int colorKey, ThemeResourcesProvider resourcesProvider, int style, float size) {
        view.setTextColor(Theme.getColor(colorKey, resourcesProvider));
        view.setTypeface(style == 1 ? AndroidUtilities.getBoldTypeface() : AndroidUtilities.getTypeface());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Shows the string (by id, or by the key's name) as a notice with the raw image of the size. */
    public static void showBulletin(String key, int resId, AlertHelper helper, int rawId, int sizeDp) {
        helper.createSimpleBulletin(rawId, sizeDp, LocaleController.getString(resId, key)).show();
    }
}
