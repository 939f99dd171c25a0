/*
 * Writes a fresh file from the old samples on an io thread and posts the outcome to the session's
 * handler. There, only the current output in state 7 is completed, and a write error becomes a
 * session failure instead.
 */
package org.telegram.utils.recorder.audio;

import audio.recorder.AudioRecordingSession;
import audio.recorder.OutputGeneration;

import java.io.IOException;

/**
 * Rebuilds a finished recording from the kept range start..end (milliseconds) of the old output
 * into the new one (io thread), then completes it on the main thread.
 */
public final class TrimOutputTask implements Runnable {
    public final AudioRecordingSession session;
    public final OutputGeneration oldOutput;
    public final OutputGeneration newOutput;
    public final long start;
    public final long end;

    public TrimOutputTask(AudioRecordingSession session, OutputGeneration oldOutput, OutputGeneration newOutput, long start, long end) {
        this.session = session;
        this.oldOutput = oldOutput;
        this.newOutput = newOutput;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        long samples = 0;
        Exception error = null;
        try {
            OggFlacStream writer = new OggFlacStream(newOutput.file);
            try {
                // Milliseconds become sample positions at 48 samples per ms, so 1500..4000 ms
                // reads samples 72000..192000.
                samples = OggFlacStream.read(oldOutput.file, start * 48, end * 48, writer::write);
            } finally {
                // close runs even when the copy throws, writing the last frame and end page; its
                // own IOException is caught below like any other.
                writer.close();
            }
        } catch (IOException e) {
            error = e;
        }
        final long kept = samples;
        final Exception failure = error;
        session.handler.post(() -> {
            if (session.output != newOutput || session.state != 7) {
                return;
            }
            if (failure != null) {
                session.fail(failure);
                return;
            }
            session.logger.logDebug("output trimmed: " + start + ".." + end + "ms, samples=" + kept);
            // completedMs gets the number of samples actually copied.
            session.completedMs = kept;
            session.currentMs = 0L;
            session.completeRecording();
        });
    }
}
