package org.telegram.utils.twidget;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A widget's drawing as the engine sends it: little-endian 32-bit words, each operation an opcode,
 * its argument count and the arguments (floats as their bits). See OpPainter for the opcodes.
 */
public final class DisplayList {
    public final int[] words;
    /** Word index of every operation. */
    public final int[] starts;
    public final int opCount;

    private DisplayList(int[] words, int[] starts, int opCount) {
        this.words = words;
        this.starts = starts;
        this.opCount = opCount;
    }

    public static DisplayList parse(byte[] data) {
        if ((data.length & 3) != 0) {
            throw new IllegalArgumentException("Display list");
        }
        int[] words = new int[data.length / 4];
        ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(words);
        int[] starts = new int[16];
        int count = 0;
        for (int pos = 0; pos < words.length; ) {
            if (pos + 2 > words.length || words[pos + 1] < 0 || words[pos + 1] > words.length - pos - 2 || count >= 200_000) {
                throw new IllegalArgumentException("Display list");
            }
            if (count == starts.length) {
                int[] grown = new int[count * 2];
                System.arraycopy(starts, 0, grown, 0, count);
                starts = grown;
            }
            starts[count++] = pos;
            pos += 2 + words[pos + 1];
        }
        return new DisplayList(words, starts, count);
    }
}
