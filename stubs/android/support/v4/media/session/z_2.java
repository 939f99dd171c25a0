// Stand-in for a library holder of three values (b, c, d), also used as a serializer that writes a node's bytes.
package android.support.v4.media.session;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class z_2 {
    public final int kind;
    public Object b;
    public Object c;
    public Object d;

    public z_2(int kind, Object b, Object c, Object d) {
        this.kind = kind;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** Writes the node: raw bytes as they are, anything else as its UTF-8 text. */
    public void c(Object node, OutputStream out) throws IOException {
        out.write(node instanceof byte[] ? (byte[]) node : String.valueOf(node).getBytes(StandardCharsets.UTF_8));
    }
}
