/*
 * Turns a JSON request into localized text using Android's ICU classes, with option names that
 * follow JavaScript's Intl API. formatIntl parses the request, resolves a locale and dispatches on
 * "kind" to date, number, relative-time, plural, list, collation or case formatting. Date requests
 * go through createDateFormat, which falls back to an ICU skeleton and uses hourPattern for the
 * hour field. A parse or formatting failure, an unknown kind or an API level below 24 yields an
 * empty string.
 */
package org.telegram.utils.twidget;

import android.icu.text.Collator;
import android.icu.text.DateFormat;
import android.icu.text.ListFormatter;
import android.icu.text.NumberFormat;
import android.icu.text.PluralRules;
import android.icu.text.RelativeDateTimeFormatter;
import android.icu.text.RelativeDateTimeFormatter.AbsoluteUnit;
import android.icu.text.RelativeDateTimeFormatter.Direction;
import android.icu.text.RelativeDateTimeFormatter.RelativeUnit;
import android.icu.util.Currency;
import android.icu.util.TimeZone;
import android.os.Build;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import compat.RelativeUnits;

public abstract class IntlFormatter {

    public static String formatIntl(String payload) {
        // The android.icu classes used below exist only from API 24, so older devices get an empty
        // result.
        if (Build.VERSION.SDK_INT < 24) return "";
        try {
            JSONObject root = new JSONObject(payload);
            JSONObject opts = root.optJSONObject("opts");
            // A missing or non-object "opts" behaves as no options, so the later opt lookups just
            // return their defaults.
            if (opts == null) opts = new JSONObject();

            Object localeRaw = root.opt("locale");
            // "locale" may be a single tag or an array of tags; only the first array entry is
            // used, and any other type counts as empty.
            String tag = localeRaw instanceof String ? (String) localeRaw :
                    localeRaw instanceof JSONArray ? ((JSONArray) localeRaw).optString(0, "") :
                            "";
            // An empty tag falls back to the device locale; for example ["de-DE","en"] formats
            // with de-DE.
            Locale loc = tag.isEmpty() ? Locale.getDefault() : Locale.forLanguageTag(tag);

            // One numeric value serves every numeric kind; it defaults to 0 when absent or not a
            // number.
            double num = root.optDouble("value", 0);
            switch (root.optString("kind")) {
                case "date":
                case "dateMethod":
                    // The value is taken as epoch milliseconds and truncated to a long before
                    // formatting.
                    return createDateFormat(opts, root.optString("method"), loc)
                            .format(new Date((long) num));

                case "number": {
                    NumberFormat nf;
                    switch (opts.optString("style")) {
                        case "currency":
                            nf = NumberFormat.getCurrencyInstance(loc);
                            String cur = opts.optString("currency");
                            // An unknown currency code is ignored, leaving the locale's default
                            // currency in place.
                            if (!cur.isEmpty()) try {
                                nf.setCurrency(Currency.getInstance(cur));
                            } catch (Exception ignored) {
                            }
                            break;
                        case "percent":
                            nf = NumberFormat.getPercentInstance(loc);
                            break;
                        default:
                            nf = NumberFormat.getNumberInstance(loc);
                    }
                    // Digit and grouping settings override the style's defaults only when the key
                    // is present.
                    if (opts.has("minimumFractionDigits"))
                        nf.setMinimumFractionDigits(opts.optInt("minimumFractionDigits"));
                    if (opts.has("maximumFractionDigits"))
                        nf.setMaximumFractionDigits(opts.optInt("maximumFractionDigits"));
                    if (opts.has("useGrouping"))
                        nf.setGroupingUsed(opts.optBoolean("useGrouping"));
                    return nf.format(num);
                }

                case "relative": {
                    String unitName = root.optString("unit", "second");
                    // A trailing s is dropped so plural unit names work too, e.g. "days" becomes
                    // "day"; unknown units fall to seconds.
                    if (unitName.endsWith("s"))
                        unitName = unitName.substring(0, unitName.length() - 1);
                    RelativeUnit auto;
                    switch (unitName) {
                        case "year":
                            auto = RelativeUnits.year();
                            break;
                        case "month":
                            auto = RelativeUnits.month();
                            break;
                        case "week":
                            auto = RelativeUnit.WEEKS;
                            break;
                        case "day":
                            auto = RelativeUnits.day();
                            break;
                        case "hour":
                            auto = RelativeUnits.hour();
                            break;
                        case "minute":
                            auto = RelativeUnits.minute();
                            break;
                        default:
                            auto = RelativeUnits.second();
                    }
                    RelativeDateTimeFormatter rtf = RelativeDateTimeFormatter.getInstance(loc);
                    // Wordings like "now", "yesterday" or "next week" are only used with numeric: "auto"
                    boolean numericAuto = "auto".equals(opts.optString("numeric"));
                    String rel = null;
                    AbsoluteUnit abs = null;
                    // With numeric auto and 0 seconds the output is the locale's word for now
                    // rather than a count.
                    if (numericAuto && num == 0 && unitName.equals("second")) {
                        rel = rtf.format(Direction.PLAIN, AbsoluteUnit.NOW);
                    } else if (numericAuto) {
                        switch (unitName) {
                            case "day":
                                abs = AbsoluteUnit.DAY;
                                break;
                            case "week":
                                abs = AbsoluteUnit.WEEK;
                                break;
                            case "year":
                                abs = AbsoluteUnit.YEAR;
                                break;
                            case "month":
                                abs = AbsoluteUnit.MONTH;
                                break;
                        }
                    }
                    // Only -1, 0 and 1 map to named wordings; for example num 2 with unit day
                    // leaves rel null and falls through to the numeric form.
                    if (abs != null) {
                        if (num == -1) rel = rtf.format(RelativeUnits.past(), abs);
                        else if (num == 0) rel = rtf.format(Direction.THIS, abs);
                        else if (num == 1) rel = rtf.format(RelativeUnits.future(), abs);
                    }
                    if (rel != null) return rel;
                    // The count is formatted as a magnitude and the sign picks the direction: -3
                    // with unit hour becomes 3 in the past direction.
                    return rtf.format(
                            Math.abs(num),
                            num < 0 ? RelativeUnits.past() : RelativeUnits.future(),
                            auto
                    );
                }

                case "plural":
                    // Returns the locale's plural category keyword for the value, such as one or
                    // other in English.
                    return PluralRules.forLocale(loc).select(num);

                case "list":
                    // ListFormatter formatting of a collection needs API 26; below that lists
                    // yield an empty string.
                    if (Build.VERSION.SDK_INT >= 26) {
                        JSONArray arr = root.optJSONArray("value");
                        java.util.List<String> items = new ArrayList<>();
                        if (arr != null)
                            for (int i = 0; i < arr.length(); i++) items.add(String.valueOf(arr.opt(i)));
                        return ListFormatter.getInstance(loc).format(items);
                    }
                    return "";

                case "compare":
                    // The collator result is reduced to its sign, so the output is always "-1",
                    // "0" or "1".
                    return Integer.toString(Integer.signum(Collator.getInstance(loc)
                            .compare(root.optString("a"), root.optString("b"))));

                case "upper":
                    // Case mapping uses the resolved locale, which matters for locale-specific
                    // rules such as the Turkish dotted i.
                    return root.optString("value").toUpperCase(loc);

                case "lower":
                    return root.optString("value").toLowerCase(loc);
            }
        } catch (Exception ignored) {
        }
        // Unknown kinds and any thrown exception end here with an empty string.
        return "";
    }

    /**
     * Builds an ICU DateFormat: preset dateStyle and timeStyle take priority, otherwise a skeleton
     * is assembled from the field options, and method only matters when no field option is set.
     */
    public static DateFormat createDateFormat(JSONObject opts, String method, Locale loc) {
        DateFormat fmt = null;
        // -1 marks a style as unset; unrecognized style strings also leave it at -1.
        int ds = -1, ts = -1;
        switch (opts.optString("dateStyle")) {
            case "full":
                ds = DateFormat.FULL;
                break;
            case "long":
                ds = DateFormat.LONG;
                break;
            case "medium":
                ds = DateFormat.MEDIUM;
                break;
            case "short":
                ds = DateFormat.SHORT;
        }
        switch (opts.optString("timeStyle")) {
            case "full":
                ts = DateFormat.FULL;
                break;
            case "long":
                ts = DateFormat.LONG;
                break;
            case "medium":
                ts = DateFormat.MEDIUM;
                break;
            case "short":
                ts = DateFormat.SHORT;
        }
        // Both styles together give a combined date-time format; either one alone gives a
        // date-only or time-only format.
        if (ds >= 0 && ts >= 0) {
            fmt = DateFormat.getDateTimeInstance(ds, ts, loc);
        } else if (ds >= 0) {
            fmt = DateFormat.getDateInstance(ds, loc);
        } else if (ts >= 0) {
            fmt = DateFormat.getTimeInstance(ts, loc);
        }
        if (fmt == null) {
            // No preset styles: build an ICU skeleton from the individual field options
            StringBuilder skeleton = new StringBuilder();
            String value = opts.optString("era");
            if (!value.isEmpty()) skeleton.append(value.equals("long") ? "GGGG" : value.equals("narrow") ? "GGGGG" : "G");
            value = opts.optString("year");
            if (!value.isEmpty()) skeleton.append(value.equals("2-digit") ? "yy" : "y");
            value = opts.optString("month");
            if (!value.isEmpty())
                skeleton.append(value.equals("long") ? "MMMM" : value.equals("short") ? "MMM" : value.equals("narrow") ? "MMMMM" : value.equals("2-digit") ? "MM" : "M");
            value = opts.optString("weekday");
            if (!value.isEmpty())
                skeleton.append(value.equals("long") ? "EEEE" : value.equals("narrow") ? "EEEEE" : "EEE");
            value = opts.optString("day");
            if (!value.isEmpty()) skeleton.append(value.equals("2-digit") ? "dd" : "d");
            value = opts.optString("hour");
            if (!value.isEmpty()) skeleton.append(hourPattern(opts, value.equals("2-digit")));
            // Minute and second only need to be present; their value is ignored and both are
            // always two digits.
            if (opts.has("minute")) skeleton.append("mm");
            if (opts.has("second")) skeleton.append("ss");
            // With no field options the skeleton depends on the calling method: toLocaleTimeString
            // gives "jmmss", toLocaleString "yMdjmmss", anything else "yMd".
            if (skeleton.length() == 0) {
                boolean timeOnly = method.equals("toLocaleTimeString"),
                        withTime = timeOnly || method.equals("toLocaleString");
                if (!timeOnly) skeleton.append("yMd");
                if (withTime) skeleton.append(hourPattern(opts, false)).append("mmss");
            }
            // The zone name is appended after the fallback, so {timeZoneName:"short"} alone yields
            // "yMdz" for a plain date method.
            value = opts.optString("timeZoneName");
            if (!value.isEmpty())
                skeleton.append(value.equals("long") ? "zzzz" : "z");
            // ICU picks the locale's field order and separators for the skeleton; for example year
            // numeric, month short and day 2-digit give "yMMMdd".
            fmt = DateFormat.getInstanceForSkeleton(skeleton.toString(), loc);
        }
        String tz = opts.optString("timeZone");
        // The time zone applies to both preset and skeleton formats; without it the formatter
        // keeps its default zone.
        if (!tz.isEmpty())
            fmt.setTimeZone(TimeZone.getTimeZone(tz));
        return fmt;
    }

    /**
     * Returns the hour skeleton letter: hour12 overrides hourCycle, and with neither set "j" lets
     * the locale choose 12- or 24-hour; twoDigit doubles it, e.g. "HH".
     */
    public static String hourPattern(JSONObject o, boolean twoDigit) {
        String ch;
        if (o.has("hour12")) {
            ch = o.optBoolean("hour12") ? "h" : "H";
        } else {
            String cycle = o.optString("hourCycle");
            if (cycle.equals("h11") || cycle.equals("h12")) ch = "h";
            else if (cycle.equals("h23") || cycle.equals("h24")) ch = "H";
            else ch = "j";
        }
        return twoDigit ? ch + ch : ch;
    }
}
