/*
 * Joins four strings in order; a null part appears as "null".
 */
package app.text;

public final class Interpolators {

    public static String i(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
