// Stand-in for the media library's registry of known container formats.
package app.io;

import java.util.ArrayList;

public final class FormatRegistry {
    public final ArrayList<String> mimeTypes = new ArrayList<>();
}
