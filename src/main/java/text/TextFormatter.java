package text;

/** Small string joins used when building dialog texts. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static String withText(String text, String suffix) {
        return text + suffix;
    }

    /** A builder that already holds prefix and separator. */
    public static StringBuilder builderOf(String prefix, String separator) {
        return new StringBuilder(prefix).append(separator);
    }
}
