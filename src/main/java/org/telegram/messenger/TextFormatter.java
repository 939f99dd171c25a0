/*
 * Joins a text with a suffix or a separator, treating a null text as empty so the result starts
 * with the text or with nothing.
 */
package org.telegram.messenger;

/** Joins of texts for messages and lines. */
public class TextFormatter {
    public static String withText(String text, String suffix) {
        return (text == null ? "" : text) + suffix;
    }

    public static StringBuilder builderOf(String text, String separator) {
        return new StringBuilder(text == null ? "" : text).append(separator);
    }
}
