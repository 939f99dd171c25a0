package content;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

/**
 * Kind 1: the stream of a document already in memory, opened when the send needs it.
 */
public final class BytesProvider implements Callable<ByteArrayInputStream> {
    public final byte[] bytes;
    public final int kind;

    public BytesProvider(byte[] bytes, int kind) {
        this.bytes = bytes;
        this.kind = kind;
    }

    @Override
    public ByteArrayInputStream call() {
        return new ByteArrayInputStream(bytes);
    }
}
