// Stand-in for the Kotlin text library's CharSequence.contains.
package app.text;

public final class StringMatch {
    private StringMatch() {
    }

    public static boolean contains(CharSequence text, CharSequence other) {
        return text != null && other != null && text.toString().contains(other);
    }
}
