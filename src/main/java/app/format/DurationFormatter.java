/*
 * Splits milliseconds into days, hours, minutes and seconds, then uses the shortest pattern whose
 * leading unit is non-zero.
 */
package app.format;

import java.util.Locale;

/** Formats a duration in ms as d:hh:mm:ss, h:mm:ss or m:ss. */
public final class DurationFormatter {

    public static String format(long ms) {
        // Negative input clamps to zero and sub-second parts are dropped, so 3,725,999 ms becomes
        // 3725 s and prints as 1:02:05.
        long seconds = Math.max(0, ms / 1000);
        long days = seconds / 86400;
        long hours = seconds / 3600 % 24;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (days > 0) {
            return String.format(Locale.US, "%d:%02d:%02d:%02d", days, hours, minutes, secs);
        }
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }
}
