/*
 * Reads big-endian integers, strings and text lines from a byte buffer. Every read advances a
 * shared position cursor. limit marks the end of valid data, which can be shorter than the array.
 * reset swaps in a new buffer and rewinds, so one instance can be reused for successive chunks.
 */
package app.events;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** A byte array read from a moving position up to limit. */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray() {
        data = new byte[0];
    }

    public void reset(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    /**
     * position may equal limit, meaning nothing is left, but may not exceed it; skipBytes goes
     * through this check, so skipping past the end throws.
     */
    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException();
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    /**
     * Masking with 0xFF turns a signed byte such as -1 into 255.
     */
    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readInt() {
        // Reads the most significant byte first: bytes 01 02 03 04 give 0x01020304, since Java
        // evaluates the calls left to right.
        return readUnsignedByte() << 24 | readUnsignedByte() << 16 | readUnsignedByte() << 8 | readUnsignedByte();
    }

    public void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public String readString(int length, Charset charset) {
        String result = new String(data, position, length, charset);
        position += length;
        return result;
    }

    // Reads up to the next line break (\n, \r or \r\n); null at the end of the data.
    public String readLine(Charset charset) {
        if (bytesLeft() == 0) {
            return null;
        }
        // A UTF-8 byte-order mark (EF BB BF) is skipped so it does not end up in the line text.
        if (charset.equals(StandardCharsets.UTF_8) && bytesLeft() >= 3 && (data[position] & 0xFF) == 0xEF
                && (data[position + 1] & 0xFF) == 0xBB && (data[position + 2] & 0xFF) == 0xBF) {
            position += 3;
        }
        int end = position;
        while (end < limit && data[end] != '\n' && data[end] != '\r') {
            end++;
        }
        String line = new String(data, position, end - position, charset);
        position = end;
        // Checking for \r and then \n consumes a \r\n pair as a single break, so "a\r\nb" yields
        // "a" and then "b".
        if (position < limit && data[position] == '\r') {
            position++;
        }
        if (position < limit && data[position] == '\n') {
            position++;
        }
        return line;
    }
}
