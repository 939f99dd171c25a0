// Stands in for the player's DataSource: open a URI, read bytes, close.
package datasource;

import java.io.IOException;

public interface FlagDataSource {
    void close() throws IOException;
}
