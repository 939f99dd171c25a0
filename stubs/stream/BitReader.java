// Stands in for the QR decoder's bit source (ZXing's BitSource).
package stream;

import com.google.zxing.common.BitSource;

public final class BitReader {
    public final BitSource source;

    public BitReader(byte[] bytes) {
        source = new BitSource(bytes);
    }

    public int available() {
        return source.available();
    }

    // Throws IllegalArgumentException when fewer bits remain.
    public int readBits(int count) {
        return source.readBits(count);
    }
}
