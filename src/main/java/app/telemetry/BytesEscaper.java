/*
 * Turns a byte sequence into a printable string. Quotes, apostrophes and backslashes get a
 * backslash, bytes 7 to 13 use their C letter escapes, other bytes outside 32 to 126 become octal,
 * and every remaining byte is copied as a character.
 */
package app.telemetry;

public abstract class BytesEscaper {
    public static String escapeBytesToString(com.google.android.gms.internal.cast.v4_2 bytes) {
        StringBuilder builder = new StringBuilder(bytes.j());
        for (int i = 0; i < bytes.j(); i++) {
            byte b = bytes.f(i);
            if (b == 34) {
                builder.append("\\\"");
            } else if (b == 39) {
                builder.append("\\'");
            } else if (b != 92) {
                if (b == 7) {
                    builder.append("\\a");
                } else if (b == 8) {
                    builder.append("\\b");
                } else if (b == 9) {
                    builder.append("\\t");
                } else if (b == 10) {
                    builder.append("\\n");
                } else if (b == 11) {
                    builder.append("\\v");
                } else if (b == 12) {
                    builder.append("\\f");
                } else if (b == 13) {
                    builder.append("\\r");
                } else if (b < 32 || b > 126) {
                    // Non-printable bytes become three-digit octal escapes
                    builder.append('\\');
                    // Java bytes are signed, so b > 126 matches only 127, and values 128 to 255
                    // arrive negative and are caught by b < 32. Masking the top digit with 3 turns
                    // -1 into \377 and 1 into \001.
                    builder.append((char) (((b >>> 6) & 3) + 48));
                    builder.append((char) (((b >>> 3) & 7) + 48));
                    builder.append((char) ((b & 7) + 48));
                } else {
                    builder.append((char) b);
                }
            } else {
                builder.append("\\\\");
            }
        }
        return builder.toString();
    }
}
