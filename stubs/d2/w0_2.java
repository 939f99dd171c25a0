// Stand-in for the player library's MimeTypes.normalize: lower-cases a MIME type and maps legacy names.
package d2;

public final class w0_2 {
    public static String n(String mimeType) {
        if (mimeType == null) {
            return null;
        }
        String normalized = mimeType.trim().toLowerCase(java.util.Locale.ROOT);
        return "audio/x-flac".equals(normalized) ? "audio/flac" : "audio/mp3".equals(normalized) ? "audio/mpeg" : normalized;
    }
}
