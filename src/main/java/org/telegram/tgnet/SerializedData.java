/*
 * A growable little-endian byte buffer that writes and reads the protocol's values. Built with
 * size 0 or with true, it only counts the bytes that writes would take. Each write goes through
 * room, which either grows the buffer or adds to the count. Reads take bytes from the current
 * position, and when too few remain they throw or return zero or empty, as exception says. Strings
 * and byte arrays carry an int32 length prefix.
 */
package org.telegram.tgnet;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SerializedData implements InputSerializedData, OutputSerializedData {
    private ByteBuffer buffer;
    private final boolean justCalc;
    private int calcLength;

    public SerializedData(boolean calculate) {
        this(calculate ? 0 : 256);
    }

    public SerializedData(int size) {
        // Size 0 selects counting mode, where nothing is stored and length() returns the count.
        justCalc = size == 0;
        // At least 16 bytes, even in counting mode.
        buffer = ByteBuffer.allocate(Math.max(size, 16)).order(ByteOrder.LITTLE_ENDIAN);
    }

    public SerializedData(byte[] data) {
        justCalc = false;
        // Reads start at the first byte; a write would overwrite from there.
        buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public SerializedData(File file) throws IOException {
        this(Files.readAllBytes(file.toPath()));
    }

    private ByteBuffer room(int n) {
        if (justCalc) {
            calcLength += n;
            return null;
        }
        if (buffer.remaining() < n) {
            // The new capacity is twice the old capacity plus the request, for example capacity 16
            // and 8 more bytes gives 48. The bytes written so far are copied over.
            ByteBuffer b = ByteBuffer.allocate((buffer.capacity() + n) * 2).order(ByteOrder.LITTLE_ENDIAN);
            buffer.flip();
            b.put(buffer);
            buffer = b;
        }
        return buffer;
    }

    private void fail(boolean exception, String what) {
        if (exception) {
            throw new RuntimeException("read " + what + " error");
        }
    }

    public int length() {
        return justCalc ? calcLength : buffer.position();
    }

    public byte[] toByteArray() {
        // Copies the bytes before the position: all that was written, or, for a buffer being read,
        // what has been read so far.
        byte[] out = new byte[buffer.position()];
        System.arraycopy(buffer.array(), 0, out, 0, out.length);
        return out;
    }

    public void cleanup() {
    }

    public void writeBool(boolean value) {
        writeByte(value ? 1 : 0);
    }

    public void writeByte(int value) {
        ByteBuffer b = room(1);
        if (b != null) b.put((byte) value);
    }

    public void writeInt32(int value) {
        ByteBuffer b = room(4);
        if (b != null) b.putInt(value);
    }

    public void writeInt64(long value) {
        ByteBuffer b = room(8);
        if (b != null) b.putLong(value);
    }

    public void writeDouble(double value) {
        ByteBuffer b = room(8);
        if (b != null) b.putDouble(value);
    }

    public void writeString(String value) {
        // A null string is written as an empty one, so it reads back as "" rather than null.
        writeByteArray(value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeByteArray(byte[] value) {
        // A four-byte length comes first, so a 3-byte array takes 7 bytes.
        writeInt32(value.length);
        ByteBuffer b = room(value.length);
        if (b != null) b.put(value);
    }

    public boolean readBool(boolean exception) {
        return readByte(exception) != 0;
    }

    public byte readByte(boolean exception) {
        if (buffer.remaining() < 1) {
            fail(exception, "byte");
            return 0;
        }
        return buffer.get();
    }

    public int readInt32(boolean exception) {
        if (buffer.remaining() < 4) {
            fail(exception, "int32");
            return 0;
        }
        return buffer.getInt();
    }

    public long readInt64(boolean exception) {
        if (buffer.remaining() < 8) {
            fail(exception, "int64");
            return 0;
        }
        return buffer.getLong();
    }

    public double readDouble(boolean exception) {
        if (buffer.remaining() < 8) {
            fail(exception, "double");
            return 0;
        }
        return buffer.getDouble();
    }

    public String readString(boolean exception) {
        return new String(readByteArray(exception), StandardCharsets.UTF_8);
    }

    public byte[] readByteArray(boolean exception) {
        int n = readInt32(exception);
        // The length has already been read here. A negative length, or one past the remaining
        // bytes, fails. A failed length read gives 0 and so an empty array.
        if (n < 0 || n > buffer.remaining()) {
            fail(exception, "byte array");
            return new byte[0];
        }
        byte[] out = new byte[n];
        buffer.get(out);
        return out;
    }
}
