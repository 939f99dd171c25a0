// Stands in for the player's bit array reader (a table section's fields, most significant bit first).
package bits;

public final class BitReader {
    public final Object data;
    private final byte[] bytes;
    private int position;

    public BitReader(int size, byte[] data) {
        this.data = data;
        this.bytes = data;
    }

    public void setPosition(int bitPosition) {
        position = bitPosition;
    }

    public void skipBits(int count) {
        position += count;
    }

    public int readBits(int count) {
        int value = 0;
        for (int i = 0; i < count; i++, position++) {
            value = (value << 1) | ((bytes[position >> 3] >> (7 - (position & 7))) & 1);
        }
        return value;
    }
}
