// Stand-in for a library ByteString: j() is its size, f(i) a byte.
package com.google.android.gms.internal.cast;

public final class v4_2 {
    final byte[] bytes;

    public v4_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public int j() {
        return bytes.length;
    }

    public byte f(int index) {
        return bytes[index];
    }
}
