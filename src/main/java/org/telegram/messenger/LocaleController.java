package org.telegram.messenger;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's strings, read from its resources by numeric id or by name. */
public class LocaleController {
    private static volatile LocaleController instance;
    public static boolean isRTL;
    /** The device shows time in 24-hour form. */
    public static boolean c0 = true;

    /** The language of the app's texts: Russian, whatever the device's. */
    public Locale currentLocale = Locale.forLanguageTag("ru");
    public final Locale systemLocale = Locale.getDefault();
    /** Hours and minutes of the current locale, made on first use. */
    public DateFormat c;
    private DateFormat dayFormat;

    public static LocaleController getInstance() {
        if (instance == null) {
            synchronized (LocaleController.class) {
                if (instance == null) {
                    instance = new LocaleController();
                    Context ctx = ApplicationLoader.applicationContext;
                    if (ctx != null) {
                        c0 = android.text.format.DateFormat.is24HourFormat(ctx);
                        isRTL = TextUtils.getLayoutDirectionFromLocale(instance.currentLocale) == android.view.View.LAYOUT_DIRECTION_RTL;
                    }
                }
            }
        }
        return instance;
    }

    private static Resources res() {
        return ApplicationLoader.applicationContext.getResources();
    }

    /** The id the app's R class gives the resource (Robolectric's getIdentifier gets entries past 0x7fff wrong). */
    private static int idOf(String name, String type) {
        try {
            return name == null ? 0 : Class.forName(ApplicationLoader.applicationContext.getPackageName() + ".R$" + type).getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** The string of resource id, or of the resource named key when the id is unknown. */
    public static String getString(int resId, String key) {
        if (resId != 0) {
            try {
                return res().getString(resId);
            } catch (Resources.NotFoundException ignore) {
            }
        }
        int id = idOf(key, "string");
        if (id != 0) {
            return res().getString(id);
        }
        return key != null ? key : "";
    }

    public static String formatString(String key, String fallback, int resId, Object... args) {
        String value = getString(resId, key);
        if (value.equals(key) && fallback != null) {
            value = fallback;
        }
        try {
            return args == null || args.length == 0 ? value : String.format(getInstance().currentLocale, value, args);
        } catch (Exception e) {
            FileLog.error(e);
            return value;
        }
    }

    private static String quantity(int count) {
        String lang = getInstance().currentLocale.getLanguage();
        int n10 = Math.abs(count) % 10, n100 = Math.abs(count) % 100;
        if ("ru".equals(lang) || "uk".equals(lang) || "be".equals(lang)) {
            if (n10 == 1 && n100 != 11) {
                return "one";
            }
            if (n10 >= 2 && n10 <= 4 && (n100 < 12 || n100 > 14)) {
                return "few";
            }
            return "many";
        }
        return count == 1 ? "one" : "other";
    }

    /** The plural form of key for count (a plurals resource, else strings key_one, key_few, ...), with count in it. */
    public static String formatPluralString(int count, String key) {
        return plural(count, key, String.valueOf(count));
    }

    /** As formatPluralString, the count written with the given thousands separator. */
    public static String formatPlural(char separator, String key, int count) {
        return plural(count, key, formatNumber(count, separator));
    }

    private static String plural(int count, String key, String shown) {
        int id = idOf(key, "plurals");
        String value;
        if (id != 0) {
            Configuration config = new Configuration(res().getConfiguration());
            config.setLocale(getInstance().currentLocale);
            value = ApplicationLoader.applicationContext.createConfigurationContext(config).getResources().getQuantityText(id, count).toString();
        } else {
            int sid = idOf(key + "_" + quantity(count), "string");
            if (sid == 0) {
                sid = idOf(key + "_other", "string");
            }
            value = sid != 0 ? res().getString(sid) : key;
        }
        return value.replace("%1$d", shown).replace("%d", shown);
    }

    public static String formatNumber(long number, char separator) {
        StringBuilder b = new StringBuilder(Long.toString(Math.abs(number)));
        for (int i = b.length() - 3; i > 0; i -= 3) {
            b.insert(i, separator);
        }
        return number < 0 ? "-" + b : b.toString();
    }

    /** A time formatter of the pattern, or of the fallback when the pattern does not parse. */
    public static DateFormat k(Locale locale, String pattern, String fallback) {
        try {
            return new SimpleDateFormat(pattern, locale);
        } catch (IllegalArgumentException e) {
            return new SimpleDateFormat(fallback, locale);
        }
    }

    /** Hours and minutes. */
    public DateFormat p0() {
        if (dayFormat == null) {
            dayFormat = k(currentLocale, c0 ? "HH:mm" : "h:mm a", "HH:mm");
        }
        return dayFormat;
    }

    /** The date of a time in seconds, with the time of day when withTime. */
    public static String formatDate(int seconds, boolean withTime) {
        Date d = new Date(seconds * 1000L);
        String day = DateFormat.getDateInstance(DateFormat.MEDIUM, getInstance().currentLocale).format(d);
        return withTime ? day + ", " + getInstance().p0().format(d) : day;
    }

    /** The date of a time in seconds. */
    public static String T(long seconds) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, getInstance().currentLocale).format(new Date(seconds * 1000L));
    }

    private static final String[] CYR = {"а", "a", "б", "b", "в", "v", "г", "g", "д", "d", "е", "e", "ё", "e", "ж", "zh",
            "з", "z", "и", "i", "й", "y", "к", "k", "л", "l", "м", "m", "н", "n", "о", "o", "п", "p", "р", "r", "с", "s",
            "т", "t", "у", "u", "ф", "f", "х", "h", "ц", "ts", "ч", "ch", "ш", "sh", "щ", "sch", "ъ", "", "ы", "i",
            "ь", "", "э", "e", "ю", "yu", "я", "ya"};

    /** The text in Latin letters (Cyrillic transliterated); lower case unless keepCase. */
    public String S0(String text, boolean onlyCyrillic, boolean keepCase) {
        if (text == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            String lower = String.valueOf(Character.toLowerCase(ch));
            String out = null;
            for (int j = 0; j < CYR.length; j += 2) {
                if (CYR[j].equals(lower)) {
                    out = CYR[j + 1];
                    break;
                }
            }
            if (out == null) {
                out = onlyCyrillic || keepCase ? String.valueOf(ch) : lower;
            } else if (keepCase && Character.isUpperCase(ch) && !out.isEmpty()) {
                out = Character.toUpperCase(out.charAt(0)) + out.substring(1);
            }
            b.append(out);
        }
        return keepCase ? b.toString() : b.toString().toLowerCase();
    }
}
