package app.util;

public final class Interpolators {

    // Indent in dp for a nesting level: step per level, capped at max levels.
    public static int indentFor(int level, int minLevel, int step, int maxLevels) {
        return Math.max(0, Math.min(level, maxLevels) - minLevel + 1) * step;
    }
}
