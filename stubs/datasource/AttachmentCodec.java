// Stands in for the player's URL data source: reads a URI through java.net (cross-protocol redirects followed only when allowed).
package datasource;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class AttachmentCodec implements FlagDataSource {
    public final boolean allowCrossProtocolRedirects;
    private InputStream stream;

    public AttachmentCodec(boolean allowCrossProtocolRedirects) {
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }

    @Override
    public long open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        if (connection instanceof HttpURLConnection) {
            ((HttpURLConnection) connection).setInstanceFollowRedirects(allowCrossProtocolRedirects);
        }
        stream = connection.getInputStream();
        return connection.getContentLengthLong();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return stream.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (stream != null) stream.close();
        stream = null;
    }
}
