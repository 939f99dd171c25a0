// Stands in for protobuf-lite's coded input: tags and length-delimited strings of the wire format.
package parsing;

import java.nio.charset.StandardCharsets;

public final class TokenReader {
    public final byte[] data;
    public int position;
    public int lastTag;

    public TokenReader(byte[] data) {
        this.data = data;
    }

    // Reads the next field tag (0 at the end).
    public int advance() {
        lastTag = position >= data.length ? 0 : readVarint();
        return lastTag;
    }

    public String readString() {
        int length = readVarint();
        if (length < 0 || position + length > data.length) throw new IllegalArgumentException("truncated message");
        String value = new String(data, position, length, StandardCharsets.UTF_8);
        position += length;
        return value;
    }

    /**
     * Reads at most five bytes, so a negative int32, which protobuf writes as ten, throws here
     * unlike protobuf.
     */
    private int readVarint() {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 7) {
            if (position >= data.length) throw new IllegalArgumentException("truncated message");
            byte b = data[position++];
            result |= (b & 0x7F) << shift;
            if (b >= 0) return result;
        }
        throw new IllegalArgumentException("malformed varint");
    }
}
