/*
 * Supplies a byte array on demand; reading may fail with IOException.
 */
package app.ui2;

import java.io.IOException;

public interface ByteReader {
    byte[] read() throws IOException;
}
