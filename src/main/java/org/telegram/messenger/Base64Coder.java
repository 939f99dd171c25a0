package org.telegram.messenger;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/** Base64 of the envelope code. */
public class Base64Coder {
    /** Decodes the text into out. */
    public void a(String text, ByteArrayOutputStream out) {
        byte[] b = Base64.getDecoder().decode(text);
        out.write(b, 0, b.length);
    }

    /** Encodes the first length bytes into out. */
    public void b(byte[] data, int length, ByteArrayOutputStream out) {
        byte[] b = Base64.getEncoder().encode(java.util.Arrays.copyOf(data, length));
        out.write(b, 0, b.length);
    }
}
