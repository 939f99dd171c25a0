/*
 * Turns the current theme into the JSON handed to widgets. buildThemeJson picks the light or dark
 * color ids and flattens every color to an opaque hex string against the resolved background. It
 * nests those colors with the color scheme and the text metrics from buildTextParams. themeHash
 * folds the same color keys, font size, text size and padding into one int, so a caller can
 * compare it with a previous result to tell whether the theme inputs changed.
 */
package org.telegram.utils.twidget;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.DialogState;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.WidgetView;

// Builds the theme JSON handed to widgets.
public abstract class WidgetThemeParams {

    // lightColorIds / darkColorIds: { backgroundId, textId, hintId, linkId, accentId }, resolved
    // through Theme.getColor so they follow the given resources provider.
    public static final int[] lightColorIds = {
            Theme.keyLightBackground,
            Theme.keyLightText,
            Theme.keyLightHint,
            Theme.keyLightLink,
            Theme.keyLightAccent
    };
    public static final int[] darkColorIds = {
            Theme.keyDarkBackground,
            Theme.keyDarkText,
            Theme.keyDarkHint,
            Theme.keyDarkLink,
            Theme.keyDarkAccent
    };
    /**
     * Gradient keys that resolveBackground averages into the dark background; themeHash also folds
     * them in, in dark mode only.
     */
    public static final int[] accentColorIds = {
            Theme.keyDarkBackgroundGradient1,
            Theme.keyDarkBackgroundGradient2,
            Theme.keyDarkBackgroundGradient3
    };

    // The color scheme follows the resources provider, or the current theme when there is none.
    public static String buildThemeJson(ThemeResourcesProvider themeResources, boolean darkMode) {
        // isDark sets colorScheme and the backdrop, while darkMode picks the id set; the two are
        // chosen independently.
        boolean isDark = themeResources != null ? themeResources.isDark() : Theme.currentTheme.isDark();
        int[] ids = darkMode ? darkColorIds : lightColorIds;
        try {
            int bg = resolveBackground(themeResources, darkMode);
            // -16777216 is opaque black and -1 is opaque white; laying bg over one of them leaves
            // the background fully opaque.
            int backgroundColor = Theme.compositeColors(isDark ? -16777216 : -1, bg);

            int textColor = Theme.getColor(ids[1], themeResources);
            int hintColor = Theme.getColor(ids[2], themeResources);
            int linkColor = Theme.getColor(ids[3], themeResources);
            int accentColor = Theme.getColor(ids[4], themeResources);
            int buttonColor = Theme.getColor(Theme.keyButton, themeResources);
            int buttonTextColor = Theme.getColor(Theme.keyButtonText, themeResources);
            // The accent at 10% alpha laid over the background; header and bottom bar reuse this
            // tint.
            int secondaryBg = Theme.compositeColors(backgroundColor, Theme.multAlpha(0.1f, accentColor));

            JSONObject params = new JSONObject();
            params.put("bg_color", colorToHex(backgroundColor, backgroundColor));
            params.put("text_color", colorToHex(textColor, backgroundColor));
            params.put("hint_color", colorToHex(hintColor, backgroundColor));
            params.put("link_color", colorToHex(linkColor, backgroundColor));
            params.put("button_color", colorToHex(buttonColor, backgroundColor));
            // Button text is flattened against the button color, not the background, since it is
            // drawn on the button.
            params.put("button_text_color", colorToHex(buttonTextColor, buttonColor));
            params.put("secondary_bg_color", colorToHex(secondaryBg, backgroundColor));
            params.put("accent_text_color", colorToHex(accentColor, backgroundColor));
            params.put("subtitle_text_color", colorToHex(hintColor, backgroundColor));
            params.put("destructive_text_color", colorToHex(Theme.getColor(Theme.keyDestructiveText, themeResources), backgroundColor));
            params.put("section_bg_color", colorToHex(backgroundColor, backgroundColor));
            params.put("section_header_text_color", colorToHex(accentColor, backgroundColor));
            // The separator is the text color at 12% alpha, so it is a faint line of the text hue.
            params.put("section_separator_color", colorToHex(Theme.multAlpha(0.12f, textColor), backgroundColor));
            params.put("header_bg_color", colorToHex(secondaryBg, backgroundColor));
            params.put("bottom_bar_bg_color", colorToHex(secondaryBg, backgroundColor));

            JSONObject button = new JSONObject();
            button.put("text", colorToHex(accentColor, backgroundColor));

            JSONObject themeParams = new JSONObject();
            themeParams.put("colorScheme", isDark ? "dark" : "light");
            themeParams.put("params", params);
            themeParams.put("button", button);
            themeParams.put("text", buildTextParams());
            return themeParams.toString();
        } catch (Exception e) {
            FileLog.error(e);
            // On any failure, only the scheme is kept, for example {"colorScheme":"dark"}.
            return "{\"colorScheme\":\"" + (isDark ? "dark" : "light") + "\"}";
        }
    }

    // Background id for the mode; in dark mode, when the first gradient color is set, it is
    // averaged with all set gradient colors.
    public static int resolveBackground(ThemeResourcesProvider t, boolean darkMode) {
        int base = Theme.getColor(darkMode ? darkColorIds[0] : lightColorIds[0], t);
        if (darkMode) {
            int firstKey = accentColorIds[0];
            // The average runs only when the first gradient key is non-zero; after that, every
            // non-zero gradient color counts.
            if ((t != null ? t.getCurrentColor(firstKey) : Theme.currentColors.get(firstKey)) != 0) {
                int r = Color.red(base);
                int g = Color.green(base);
                int b = Color.blue(base);
                int count = 1;
                for (int key : accentColorIds) {
                    int color = t != null ? t.getCurrentColor(key) : Theme.currentColors.get(key);
                    if (color != 0) {
                        r += Color.red(color);
                        g += Color.green(color);
                        b += Color.blue(color);
                        count++;
                    }
                }
                // Integer division truncates, and alpha comes from the base. Example: base
                // (20,20,20), gradients (40,40,40) and (60,60,60), third zero: count 3, result
                // (40,40,40).
                return Color.argb(Color.alpha(base), r / count, g / count, b / count);
            }
        }
        return base;
    }

    /**
     * Drops alpha after flattening, giving lowercase #rrggbb; opaque red gives #ff0000, and
     * Locale.US keeps the digits ASCII.
     */
    public static String colorToHex(int color, int backgroundColor) {
        int opaqueColor = Theme.compositeColors(backgroundColor, color);
        return String.format(Locale.US, "#%02x%02x%02x",
                Color.red(opaqueColor),
                Color.green(opaqueColor),
                Color.blue(opaqueColor));
    }

    public static int themeHash(ThemeResourcesProvider themeResources, boolean darkMode) {
        // Starts at 1 for a dark scheme and 0 for light, then does hash*31+value over the inputs
        // in a fixed order; int overflow simply wraps.
        int hash = (themeResources != null ? themeResources.isDark() : Theme.currentTheme.isDark()) ? 1 : 0;
        int[] ids = darkMode ? darkColorIds : lightColorIds;
        for (int key : ids) {
            hash = hash * 31 + Theme.getColor(key, themeResources);
        }
        if (darkMode) {
            for (int key : accentColorIds) {
                // Raw gradient values are used here, not Theme.getColor, so an unset key adds 0.
                hash = hash * 31 + (themeResources != null ? themeResources.getCurrentColor(key) : Theme.currentColors.get(key));
            }
        }
        hash = hash * 31 + Theme.getColor(Theme.keyButton, themeResources);
        hash = hash * 31 + Theme.getColor(Theme.keyButtonText, themeResources);
        hash = hash * 31 + Theme.getColor(Theme.keyDestructiveText, themeResources);
        hash = hash * 31 + DialogState.fontSize;
        Paint messageTextPaint = Theme.messageTextPaint;
        // The float text size enters through its bit pattern; with no paint it adds 0.
        hash = hash * 31 + (messageTextPaint != null ? Float.floatToIntBits(messageTextPaint.getTextSize()) : 0);
        hash = hash * 31 + WidgetView.getContentPadding();
        return hash;
    }

    // Font size, line height and the bubble padding converted from pixels to CSS units.
    public static JSONObject buildTextParams() throws JSONException {
        JSONObject text = new JSONObject();
        text.put("fontSize", DialogState.fontSize);
        Paint tp = Theme.messageTextPaint;
        // Skipped when there is no paint or its size is 0, which keeps the division below safe.
        if (tp != null && tp.getTextSize() > 0f) {
            Paint.FontMetrics fm = tp.getFontMetrics();
            // Example: descent 5, ascent -15, leading 2 and size 16 give 22/16 = 1.375. Clamped to
            // 1..3 and rounded to two places, that is 1.38.
            float lineHeight = (fm.descent - fm.ascent + fm.leading) / tp.getTextSize();
            text.put("lineHeight", Math.round(Math.max(1f, Math.min(3f, lineHeight)) * 100f) / 100d);
        }
        // Pixels are divided by density, so 24 px at density 3 gives "8px 8px"; the vertical part
        // is always 8px.
        int padCss = Math.round(WidgetView.getContentPadding() / org.telegram.messenger.AndroidUtilities.density);
        text.put("padding", "8px " + padCss + "px");
        return text;
    }
}
