// Stand-in for the base library's ASCII helper: lower-cases only the letters A to Z.
package app.telemetry;

public final class AsciiUtils {
    public static String toLowerCase(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] + 32);
            }
        }
        return new String(chars);
    }
}
