// Stands in for the player's WebVTT CSS tokenizer: identifiers and single punctuation tokens, with whitespace and comments skipped.
package webvtt;

import java.util.regex.Pattern;

import app.events.ParsableByteArray;

/**
 * Unlike the player library's WebVTT CSS parser, which also parses whole STYLE blocks into rules,
 * this stub offers only the tokenizing helpers and never builds a style.
 */
public final class CssParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ParsableByteArray input = new ParsableByteArray();
    public final StringBuilder buffer = new StringBuilder();

    public static void skipWhitespaceAndComments(ParsableByteArray input) {
        while (input.bytesLeft() > 0) {
            char c = (char) input.data[input.position];
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
                input.skipBytes(1);
            } else if (c == '/' && input.bytesLeft() >= 2 && input.data[input.position + 1] == '*') {
                int end = input.position + 2;
                while (end + 1 < input.limit && !(input.data[end] == '*' && input.data[end + 1] == '/')) end++;
                input.setPosition(Math.min(input.limit, end + 2));
            } else {
                return;
            }
        }
    }

    // Null at the end of input.
    public static String parseNextToken(ParsableByteArray input, StringBuilder buffer) {
        skipWhitespaceAndComments(input);
        if (input.bytesLeft() == 0) return null;
        String identifier = parsePropertyName(input, buffer);
        if (!identifier.isEmpty()) return identifier;
        return String.valueOf((char) input.readUnsignedByte());
    }

    public static String parsePropertyName(ParsableByteArray input, StringBuilder buffer) {
        buffer.setLength(0);
        while (input.bytesLeft() > 0) {
            char c = (char) input.data[input.position];
            if (!Character.isLetterOrDigit(c) && c != '#' && c != '-' && c != '.' && c != '_') break;
            buffer.append(c);
            input.skipBytes(1);
        }
        return buffer.toString();
    }
}
