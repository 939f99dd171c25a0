/*
 * A SerializedData that can also append part of a byte array, with no length prefix.
 */
package org.telegram.tgnet;

public class NativeByteBuffer extends SerializedData {
    public NativeByteBuffer(int size) {
        super(size);
    }

    public void writeBytes(byte[] bytes, int offset, int count) {
        // Throws if offset and count reach past the array, before anything is written.
        byte[] part = new byte[count];
        System.arraycopy(bytes, offset, part, 0, count);
        for (byte b : part) {
            writeByte(b);
        }
    }
}
