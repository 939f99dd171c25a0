// Stand-in for the protobuf library's input stream of bytes.
package app.ui.util;

import java.io.IOException;

public interface ReadableInput {
    int read() throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;
}
