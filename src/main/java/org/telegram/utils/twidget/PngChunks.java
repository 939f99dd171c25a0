/*
 * Handles PNG data at the byte level: four-letter chunk types, big-endian 32-bit numbers, and
 * chunks written as length, type, data and a CRC-32 over type and data.
 */
package org.telegram.utils.twidget;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

/** Reading and writing the parts of a PNG file: signature, big-endian lengths and chunks. */
public final class PngChunks {
    public static final byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public static boolean hasType(int pos, String type, byte[] data) {
        // Out-of-range positions give false instead of an exception; type must have at least four
        // characters.
        if (pos < 0 || pos + 4 > data.length) return false;
        for (int i = 0; i < 4; i++) {
            if (data[pos + i] != type.charAt(i)) return false;
        }
        return true;
    }

    /**
     * Returned as a long so values of 2^31 and above stay positive; pos + 3 must be inside data.
     */
    public static long readUnsignedInt(int pos, byte[] data) {
        return ((data[pos] & 0xffL) << 24) | ((data[pos + 1] & 0xffL) << 16) | ((data[pos + 2] & 0xffL) << 8) | (data[pos + 3] & 0xffL);
    }

    public static void writeUnsignedInt(int pos, long value, byte[] data) {
        data[pos] = (byte) (value >>> 24);
        data[pos + 1] = (byte) (value >>> 16);
        data[pos + 2] = (byte) (value >>> 8);
        data[pos + 3] = (byte) value;
    }

    /** Writes length, type, data and the CRC of type and data. */
    public static void writeChunk(ByteArrayOutputStream out, String type, byte[] data, CRC32 crc) {
        byte[] head = new byte[4];
        writeUnsignedInt(0, data.length, head);
        out.write(head, 0, 4);
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(name, 0, 4);
        out.write(data, 0, data.length);
        // The caller's CRC32 is reset for each chunk, so one instance can serve many chunks.
        crc.reset();
        crc.update(name);
        crc.update(data);
        writeUnsignedInt(0, crc.getValue(), head);
        out.write(head, 0, 4);
    }
}
