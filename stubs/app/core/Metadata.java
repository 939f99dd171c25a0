// Stand-in for a player library's timed metadata: the entries found in a stream.
package app.core;

import java.util.ArrayList;

public final class Metadata {
    public final ArrayList<Object> entries = new ArrayList<>();
}
