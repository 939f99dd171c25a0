/*
 * Joins three strings in order; a null part appears as "null".
 */
package app.text;

public final class TextJoiner {

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
