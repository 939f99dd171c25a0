package text;

import java.util.stream.IntStream;

/** Walks the characters of a text. */
public final class TextScanner {
    private TextScanner() {
    }

    public static IntStream codePoints(String text) {
        return text.codePoints();
    }
}
