package org.telegram.utils.code.highlight;

import com.google.android.gms.internal.play_billing.v;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Highlights code with the grammars of the "grammars.dat" asset: each language is a list of rules
 * (style flags and a pattern). Walking the code, the earliest match of any rule is taken (the
 * earlier rule on a tie) and the walk goes on after it; the answer holds (start, end, flags)
 * triples. A language the grammars do not know gets no ranges.
 */
public class PrismaHighlighter {
    private final HashMap<String, ArrayList<Object[]>> languages = new HashMap<>();

    public PrismaHighlighter(byte[] grammars) {
        ArrayList<Object[]> current = null;
        ArrayList<String[]> pendingBases = new ArrayList<>();
        for (String line : new String(grammars, StandardCharsets.UTF_8).split("\n")) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            if (line.startsWith("language ")) {
                String[] names = line.substring(9).trim().split("\\s+");
                current = new ArrayList<>();
                languages.put(names[0], current);
                pendingBases.add(names);
            } else if (current != null && space > 0) {
                int flags = Integer.parseInt(line.substring(0, space), 16);
                current.add(new Object[] {flags, Pattern.compile(line.substring(space + 1), Pattern.MULTILINE)});
            }
        }
        // A language's bases are defined above it, so their rules are complete when added.
        for (String[] names : pendingBases) {
            ArrayList<Object[]> rules = languages.get(names[0]);
            for (int i = 1; i < names.length; i++) {
                ArrayList<Object[]> base = languages.get(names[i]);
                if (base != null) {
                    rules.addAll(base);
                }
            }
        }
    }

    public v query(String language, String code) {
        ArrayList<Object[]> rules = languages.get(language);
        int[] ranges = new int[48];
        int count = 0;
        if (rules != null) {
            int length = code.length();
            Matcher[] matchers = new Matcher[rules.size()];
            int[] starts = new int[matchers.length];
            Arrays.fill(starts, -2);
            int position = 0;
            while (position < length) {
                int best = -1;
                for (int i = 0; i < matchers.length; i++) {
                    if (starts[i] == -2 || starts[i] >= 0 && starts[i] < position) {
                        if (matchers[i] == null) {
                            matchers[i] = ((Pattern) rules.get(i)[1]).matcher(code);
                        }
                        starts[i] = find(matchers[i], position, length);
                    }
                    if (starts[i] >= 0 && (best < 0 || starts[i] < starts[best])) {
                        best = i;
                    }
                }
                if (best < 0) {
                    break;
                }
                if (count + 3 > ranges.length) {
                    ranges = Arrays.copyOf(ranges, ranges.length * 2);
                }
                ranges[count++] = starts[best];
                ranges[count++] = matchers[best].end();
                ranges[count++] = (Integer) rules.get(best)[0];
                position = matchers[best].end();
            }
        }
        return new v(Arrays.copyOf(ranges, count));
    }

    /** The start of the first non-empty match at or after from, -1 when there is none. */
    private static int find(Matcher matcher, int from, int length) {
        while (from <= length && matcher.find(from)) {
            if (matcher.end() > matcher.start()) {
                return matcher.start();
            }
            from = matcher.start() + 1;
        }
        return -1;
    }

    public void close() {
        languages.clear();
    }
}
