// Stands in for a strings helper: bytes read as UTF-8 text.
package text;

import java.nio.charset.StandardCharsets;

public final class ByteStrings {
    public static String fromBytes(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
