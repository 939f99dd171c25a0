// Stands in for the player's URL data source: reads a URI through java.net (cross-protocol redirects followed only when allowed).
package datasource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class AttachmentCodec implements FlagDataSource {
    public final boolean allowCrossProtocolRedirects;
    private InputStream stream;

    public AttachmentCodec(boolean allowCrossProtocolRedirects) {
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public void close() throws IOException {
        if (stream != null) stream.close();
        stream = null;
    }
}
