package components;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The document bytes the office editor sends in chunks. The buffer is handed out without a copy
 * and zeroed when the bytes are no longer needed.
 */
public final class OfficeBridge extends ByteArrayOutputStream {
    public synchronized byte[] buffer() {
        return buf;
    }

    public void release() {
        wipe();
    }

    public synchronized void wipe() {
        Arrays.fill(buf, (byte) 0);
        count = 0;
    }
}
