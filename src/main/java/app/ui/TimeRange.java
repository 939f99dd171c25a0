/*
 * Holds a start and an end as minute counts and renders them as localized clock times joined by "
 * - ". formatMinutes splits a count into hour and minute and formats it with a formatter that is
 * built once and kept in the LocaleController instance's c field. Results past one day are wrapped
 * in the next_day string. toString calls formatMinutes for both ends.
 */
package app.ui;

import java.util.Calendar;
import java.util.Locale;

import org.telegram.messenger.LocaleController;

import ru.koddela.telegram.demo.R;

public final class TimeRange {

    public int endMinutes;
    public int startMinutes;

    public TimeRange(int startMinutes, int endMinutes) {
        this.startMinutes = startMinutes;
        this.endMinutes = endMinutes;
    }

    public static String formatMinutes(int minutes) {
        int minute = minutes % 60;
        // Hours wrap at 24. For example, 1500 gives minute 0 and hour 1, and gets the next-day
        // wrapping. Exactly 1440 gives hour 0 and, since 1440 is not above 1440, no next-day
        // wrapping.
        int hour = ((minutes - minute) / 60) % 24;
        Calendar calendar = Calendar.getInstance();
        // Only hour and minute come from the input; the date fields are fixed at zero.
        calendar.set(0, 0, 0, hour, minute);
        LocaleController controller = LocaleController.getInstance();
        // Lazily create the shared time formatter
        if (controller.c == null) {
            synchronized (controller) {
                // Checked again under the lock so that two threads that both pass the first check
                // still build the formatter only once.
                if (controller.c == null) {
                    Locale locale = controller.currentLocale;
                    if (locale == null) {
                        locale = Locale.getDefault();
                    }
                    String language = locale.getLanguage();
                    if (language == null) {
                        language = "en";
                    }
                    String lowerCase = language.toLowerCase();
                    // Only Arabic and Korean keep their own locale; every other language,
                    // including the "en" fallback, formats with Locale.US.
                    if (!lowerCase.toLowerCase().equals("ar") && !lowerCase.toLowerCase().equals("ko")) {
                        locale = Locale.US;
                    }
                    boolean is24Hour = LocaleController.c0;
                    // When c0 is true both patterns are HH:mm; otherwise both are h:mm a.
                    controller.c = LocaleController.k(locale, is24Hour ? "HH:mm" : "h:mm a", is24Hour ? "HH:mm" : "h:mm a");
                }
            }
        }
        String format = controller.c.format(calendar.getTime());
        // Values past a full day are marked as the next day
        return minutes > 1440 ? LocaleController.formatString(null, null, R.string.next_day, format) : format;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(formatMinutes(startMinutes));
        sb.append(" - ");
        sb.append(formatMinutes(endMinutes));
        return sb.toString();
    }
}
