/*
 * Kinds 0 and 1 run in posting order on the encoder looper, so a close posted by
 * SegmentRecorder.finish follows every buffer queued before it; kind 1 then posts kind 2 to the
 * session's handler. Errors met on the encoder thread are kept in the recorder's failure field and
 * acted on only by kind 2, on the main thread.
 */
package org.telegram.utils.recorder.audio;

import audio.recorder.AudioRecordingSession;
import audio.recorder.NoiseSuppression;
import audio.recorder.OutputGeneration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A step of a segment's encoding. Kind 0 encodes one captured buffer (encoder thread), kind 1
 * closes the segment once capture ended (encoder thread), kind 2 hands the ended segment to its
 * session (main thread).
 */
public final class EncodeBufferTask implements Runnable {
    public final int kind;
    public final SegmentRecorder recorder;
    public final ByteBuffer buffer;

    public EncodeBufferTask(int kind, SegmentRecorder recorder, ByteBuffer buffer) {
        this.kind = kind;
        this.recorder = recorder;
        this.buffer = buffer;
    }

    @Override
    public void run() {
        SegmentRecorder r = recorder;
        switch (kind) {
            case 0: {
                // Each 16-bit sample is two bytes, so a buffer whose limit is 1920 bytes gives 960
                // samples.
                short[] samples = new short[buffer.limit() / 2];
                buffer.order(ByteOrder.nativeOrder()).asShortBuffer().get(samples);
                if (r.noiseSuppression == NoiseSuppression.RNNOISE) {
                    suppressNoise(samples);
                }
                try {
                    // Once a failure is recorded, or the writer never opened, buffers are dropped
                    // unwritten but still recycled and counted down below, which keeps
                    // queuedBuffers in step.
                    if (r.writer != null && r.failure == null) {
                        r.writer.write(samples, samples.length);
                    }
                } catch (IOException e) {
                    r.failure = e;
                    r.stopRequested = true;
                }
                r.recycleBuffer(buffer);
                r.queuedBuffers.decrementAndGet();
                break;
            }
            case 1: {
                try {
                    if (r.writer != null) {
                        r.writer.close();
                    }
                } catch (IOException e) {
                    if (r.failure == null) {
                        r.failure = e;
                    }
                }
                // A failed rename counts as a failure, so outputFile is replaced only by a fully
                // written segment, and a partial segmentFile is deleted.
                if (r.failure == null && r.writer != null && r.segmentFile.renameTo(r.outputFile)) {
                    r.logger.logDebug("segment written: samples=" + (r.retainedSamples + r.capturedSamples));
                } else {
                    if (r.failure == null) {
                        r.failure = new IOException("Unable to write " + r.outputFile.getName());
                    }
                    r.segmentFile.delete();
                }
                // quitSafely lets messages already queued finish and then ends the encoder thread,
                // since this is the segment's last encoder task.
                r.encoderHandler.getLooper().quitSafely();
                ((AudioRecordingSession) r.handle.owner).handler.post(new EncodeBufferTask(2, r, null));
                break;
            }
            default: {
                AudioRecordingSession session = (AudioRecordingSession) r.handle.owner;
                if (session.recorder != r) {
                    return;
                }
                session.recorder = null;
                int state = session.state;
                // States 9 and 10 are checked before failure, so in those states the output is
                // deleted and any encoder error goes unreported.
                if (state == 9 || state == 10) {
                    session.deleteOutput();
                    session.shutdownExecutors();
                    session.logSummary("cancelled");
                    return;
                }
                if (r.failure != null) {
                    session.fail(r.failure);
                    return;
                }
                session.completedMs = r.retainedSamples + r.capturedSamples;
                session.currentMs = 0L;
                session.updateOutputLength((OutputGeneration) r.handle.target, r.outputFile.length());
                session.trimStart = 0L;
                session.trimEnd = session.getDurationMs();
                if (state == 7) {
                    session.completeRecording();
                } else {
                    // Paused: the recording waits for a preview, resume or finish.
                    session.setState(5);
                    session.handler.post(session.levelTask);
                }
                break;
            }
        }
    }

    /** Quiets stretches that hold only background noise (RMS under about -44 dBFS). */
    private static void suppressNoise(short[] samples) {
        // Each s * s is at most 32768 squared, which fits an int, and the long sum cannot
        // overflow. For example, 480 samples of plus or minus 150 give an RMS of 150, which is
        // under 200, so each becomes plus or minus 18, about 18 dB quieter; an empty buffer is
        // left as it is.
        long sum = 0;
        for (short s : samples) {
            sum += s * s;
        }
        if (samples.length > 0 && Math.sqrt((double) sum / samples.length) < 200) {
            for (int i = 0; i < samples.length; i++) {
                samples[i] = (short) (samples[i] / 8);
            }
        }
    }
}
