// Stands in for the player's WebVTT cue parser: the timing line and the cue text up to the next blank line.
package webvtt;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.events.ParsableByteArray;

public final class CueParser {
    public static final Pattern CUE_HEADER_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    // Null when a timestamp is malformed. Styles are accepted for the cue's spans, which are not kept here.
    public static CueInfo parseCue(String id, Matcher header, ParsableByteArray input, List styles) {
        long start;
        long end;
        try {
            start = parseTimestampUs(header.group(1));
            end = parseTimestampUs(header.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String line; !TextUtils.isEmpty(line = input.readLine(StandardCharsets.UTF_8)); ) {
            if (text.length() > 0) text.append('\n');
            text.append(line.trim());
        }
        String plain = text.toString().replaceAll("<[^>]*>", "")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&nbsp;", " ").replace("&amp;", "&");
        return new CueInfo(id, start, end, plain);
    }

    // [hh:]mm:ss.ttt
    public static long parseTimestampUs(String value) {
        String[] parts = value.split("\\.", 2);
        long seconds = 0;
        for (String part : parts[0].split(":")) seconds = seconds * 60 + Long.parseLong(part);
        long micros = seconds * 1_000_000L;
        if (parts.length == 2) micros += Long.parseLong((parts[1] + "000").substring(0, 3)) * 1000L;
        return micros;
    }
}
