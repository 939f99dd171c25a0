// Stand-in for the player library's ParsableBitArray: reads bits from a byte array.
package c4;

public final class f_2 {
    final byte[] data;
    final int limit;
    int position;

    public f_2(byte[] data) {
        this.data = data;
        this.limit = data.length * 8;
    }

    /** Bits left. */
    public int b() {
        return limit - position;
    }

    public int j(int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            value = value << 1 | (i() ? 1 : 0);
        }
        return value;
    }

    public boolean i() {
        boolean bit = (data[position >> 3] & (0x80 >> (position & 7))) != 0;
        position++;
        return bit;
    }

    public void L(int count) {
        position += count;
    }

    /** Skips one bit. */
    public void K() {
        position++;
    }
}
