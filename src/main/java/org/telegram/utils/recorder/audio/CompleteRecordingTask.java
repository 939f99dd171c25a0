/*
 * Runs on an io thread and reads the whole output file once to build its waveform, then posts the
 * rest of the work to the session's handler. A read error is posted as a session failure instead,
 * so nothing is stored or handed on.
 */
package org.telegram.utils.recorder.audio;

import audio.recorder.AudioRecordingSession;
import audio.recorder.OutputGeneration;
import audio.recorder.OutputTask;

import holder.SegmentHandle;

import java.io.IOException;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.VoiceRecordingDelegate;

/**
 * Completes a recording: its waveform is worked out from the file (io thread); then, on the main
 * thread, the file is kept, stored and handed to the media controller, and the session ends.
 */
public final class CompleteRecordingTask implements Runnable {
    public final long durationMs;
    public final OutputGeneration output;
    public final AudioRecordingSession session;

    public CompleteRecordingTask(long durationMs, OutputGeneration output, AudioRecordingSession session) {
        this.durationMs = durationMs;
        this.output = output;
        this.session = session;
    }

    @Override
    public void run() {
        byte[] waveform;
        try {
            waveform = OggFlacStream.waveform(output.file);
        } catch (IOException e) {
            session.handler.post(() -> session.fail(e));
            return;
        }
        session.handler.post(() -> {
            // The result is dropped if the session moved to another output or left state 7 while
            // the waveform was being built, so a stale task cannot finish a newer recording.
            if (session.output != output || session.state != 7) {
                return;
            }
            // completed is written under session.lock, so code reading it under the same lock sees
            // it set before the output is stored and handed on.
            synchronized (session.lock) {
                output.completed = true;
            }
            session.pendingOutput = new SegmentHandle(output.id, output.file, session);
            session.outputExecutor.execute(new OutputTask(session, output, 0L, 0L, 0));
            MediaController controller = ((VoiceRecordingDelegate) session.telemetry.first).mediaController;
            controller.processRecording(output.file, durationMs, waveform);
            controller.completeRecording(true);
            session.setState(8);
            session.stopMonitoring();
            session.shutdownExecutors();
            session.logSummary("completed");
        });
    }
}
