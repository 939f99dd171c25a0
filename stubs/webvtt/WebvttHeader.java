// Stands in for the player's WebVTT header check: the file must start with "WEBVTT" (an optional BOM first).
package webvtt;

import java.nio.charset.StandardCharsets;

import app.events.ParsableByteArray;
import media.ParseFailure;

public final class WebvttHeader {
    public static void validate(ParsableByteArray input) throws ParseFailure {
        int start = input.position;
        String line = input.readLine(StandardCharsets.UTF_8);
        if (line != null && line.startsWith("\uFEFF")) line = line.substring(1);
        if (line == null || !(line.equals("WEBVTT") || line.startsWith("WEBVTT ") || line.startsWith("WEBVTT\t"))) {
            input.setPosition(start);
            throw new ParseFailure("Expected WEBVTT. Got " + line);
        }
    }
}
