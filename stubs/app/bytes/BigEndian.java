// Stand-in for the crypto library's big-endian byte helpers.
package app.bytes;

public final class BigEndian {

    public static void putLong(int offset, long value, byte[] dst) {
        for (int i = 7; i >= 0; i--) {
            dst[offset + i] = (byte) value;
            value >>>= 8;
        }
    }
}
