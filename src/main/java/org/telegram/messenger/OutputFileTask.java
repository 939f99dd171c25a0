/*
 * Deletes a released voice recording's output file when run, logging when an existing file cannot
 * be removed; the other fields are only carried.
 */
package org.telegram.messenger;

import java.io.File;

import app.core.MultiRoleHandler;

/** Kind 0: an output file of a voice recording was released; it is deleted. */
public class OutputFileTask implements Runnable {
    public final MultiRoleHandler fileStore;
    public final long id;
    public final VoiceRecordingDelegate owner;
    public final File file;
    public final int kind;

    public OutputFileTask(MultiRoleHandler fileStore, long id, VoiceRecordingDelegate owner, File file, int kind) {
        this.fileStore = fileStore;
        this.id = id;
        this.owner = owner;
        this.file = file;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A missing file is treated as already gone and is not logged.
        if (file.exists() && !file.delete()) {
            FileLog.debug("can't delete " + file);
        }
    }
}
