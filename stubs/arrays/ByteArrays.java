// Stands in for the crypto library's array helpers.
package arrays;

import java.util.Arrays;

public final class ByteArrays {
    public static byte[] concat(byte[]... parts) {
        int length = 0;
        // Lengths are summed unchecked; Tink's concat throws GeneralSecurityException on overflow.
        for (byte[] part : parts) length += part.length;
        byte[] out = new byte[length];
        int offset = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, offset, part.length);
            offset += part.length;
        }
        return out;
    }

    public static byte[] copy(byte[] data) {
        return data == null ? null : Arrays.copyOf(data, data.length);
    }
}
