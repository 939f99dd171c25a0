/*
 * One output file with its id, the furthest written position, and flags that are changed under the
 * session's lock.
 */
package audio.recorder;

import java.io.File;

public final class OutputGeneration {

    public final File file;
    public final long id;
    public long lastPosition;
    public boolean active = true;
    public boolean completed;

    public OutputGeneration(long id, File file) {
        this.id = id;
        this.file = file;
    }
}
