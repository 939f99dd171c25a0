// Stands in for the recorder's cache of finished output files, by id, guarded by lock.
package support;

import java.io.File;
import java.util.HashMap;

public final class FileCache {
    public final Object lock = new Object();
    public final Object files = new HashMap<Long, File>();
}
