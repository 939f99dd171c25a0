/*
 * Makes sure the output file of a new recording generation exists: missing parent directories are
 * created, then an empty file, and a file already there is left untouched. If creation fails with
 * an IOException, the session is told to invalidate its output with code 3.
 */
package org.telegram.ui.Components;

import java.io.File;
import java.io.IOException;

import audio.recorder.AudioRecordingSession;
import audio.recorder.OutputGeneration;

/** Kind 24: prepares the file of a new recording output generation, on the session's output thread. */
public class DispatchedRunnable implements Runnable {
    public final int kind;
    public final AudioRecordingSession session;
    public final OutputGeneration generation;
    public final File file;

    public DispatchedRunnable(int kind, AudioRecordingSession session, OutputGeneration generation, File file) {
        this.kind = kind;
        this.session = session;
        this.generation = generation;
        this.file = file;
    }

    @Override
    public void run() {
        try {
            File dir = file.getParentFile();
            // The mkdirs result is not checked. If the directories cannot be made, createNewFile
            // then throws an IOException and the catch handles it.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            session.invalidateOutput(3);
        }
    }
}
