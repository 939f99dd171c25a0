package org.telegram.utils.recorder.audio;

import java.io.IOException;

/**
 * Opens a segment's writer on the encoder thread and copies the kept part of the output into it
 * first. A failure stops the capture and is reported when the segment ends.
 */
public final class EncoderStartTask implements Runnable {
    public final SegmentRecorder recorder;

    public EncoderStartTask(SegmentRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        SegmentRecorder r = recorder;
        try {
            r.writer = new OggFlacStream(r.segmentFile);
            if (r.endPosition > r.startPosition) {
                r.retainedSamples = OggFlacStream.read(r.outputFile, r.startPosition, r.endPosition, r.writer::write);
            }
            r.logger.logDebug("encoder started: file=" + r.segmentFile.getName() + ", retainedSamples=" + r.retainedSamples);
        } catch (IOException e) {
            r.failure = e;
            r.stopRequested = true;
        }
    }
}
