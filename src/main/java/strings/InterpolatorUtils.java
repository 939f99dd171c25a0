/*
 * Joins strings by plain concatenation. quote and format do the same join, and concatUrl appends
 * host and path onto the caller's builder, which changes that builder.
 */
package strings;

/**
 * String joins the compiler would otherwise build inline.
 */
public final class InterpolatorUtils {
    public static String quote(String before, String value, String after) {
        return before + value + after;
    }

    public static String format(String before, String value, String after) {
        return before + value + after;
    }

    public static String concatUrl(StringBuilder prefix, String host, String path) {
        return prefix.append(host).append(path).toString();
    }
}
