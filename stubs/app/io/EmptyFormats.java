// Stand-in for the media library's empty immutable format list.
package app.io;

import java.util.Collections;
import java.util.List;

public final class EmptyFormats {
    public static final List EMPTY = Collections.EMPTY_LIST;
}
