// Stands in for the player's DataSource: open a URI, read bytes, close.
package datasource;

import android.net.Uri;

import java.io.IOException;

public interface FlagDataSource {
    long open(Uri uri) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
