/*
 * Converts a CSS-style colour string into an Android ARGB int. Spaces are stripped first, then
 * hex, rgba(), rgb() and finally a lower-cased colour name are tried in that order. The css flag
 * only changes how alpha is read, in 8-digit hex and in rgba().
 */
package app.events;

import android.graphics.Color;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses CSS colours: #rgb, #rrggbb, #rrggbbaa, rgb(), rgba() and colour names. */
public final class ColorParser {
    private static final Pattern RGB = Pattern.compile("^rgb\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3})\\)$");
    private static final Pattern RGBA = Pattern.compile("^rgba\\((\\d{1,3}),(\\d{1,3}),(\\d{1,3}),(\\d*\\.?\\d*?)\\)$");

    public static int parseCssColor(String value, boolean css) {
        String color = value.replace(" ", "");
        if (color.startsWith("#")) {
            String hex = color.substring(1);
            if (hex.length() == 3) {
                // Three digits expand by doubling each one, so "f0a" becomes "ff00aa".
                hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
            }
            long parsed = Long.parseLong(hex, 16);
            if (hex.length() == 6) {
                return (int) parsed | 0xFF000000;
            }
            // With css, "11223344" parses to 0x11223344 and is rearranged to 0x44112233, which
            // moves the last byte into the alpha position.
            if (hex.length() == 8) {
                // CSS puts alpha last, Android first.
                return css ? (int) ((parsed & 0xFF) << 24 | parsed >>> 8) : (int) parsed;
            }
            // Any other hex length, such as 4 or 5 digits, is rejected.
            throw new IllegalArgumentException();
        }
        Matcher rgba = RGBA.matcher(color);
        if (rgba.matches()) {
            // With css the fourth value is a 0..1 fraction, so 0.5 gives alpha 127; without css it
            // is read as a whole number such as 128.
            int alpha = css ? (int) (255 * Float.parseFloat(rgba.group(4))) : Integer.parseInt(rgba.group(4), 10);
            return Color.argb(alpha, Integer.parseInt(rgba.group(1)), Integer.parseInt(rgba.group(2)), Integer.parseInt(rgba.group(3)));
        }
        Matcher rgb = RGB.matcher(color);
        if (rgb.matches()) {
            return Color.rgb(Integer.parseInt(rgb.group(1)), Integer.parseInt(rgb.group(2)), Integer.parseInt(rgb.group(3)));
        }
        // Anything else is treated as a colour name, lower-cased so "Red" also matches;
        // Color.parseColor throws on names it does not know.
        return Color.parseColor(color.toLowerCase(Locale.ROOT));
    }
}
