package org.telegram.utils.recorder.audio;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

import audio.recorder.NoiseSuppression;
import audio.recorder.RecorderTask;
import audio.recorder.SessionLogger;

import holder.SegmentHandle;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One stretch of a voice recording, from start to stop. The microphone is read on captureHandler's
 * thread and encoded on encoderHandler's thread into segmentFile, which begins with the kept part
 * startPosition..endPosition (sample positions) of outputFile; a segment that ends without error
 * replaces outputFile with segmentFile.
 */
public final class SegmentRecorder {
    public final File outputFile;
    public final File segmentFile;
    public final long startPosition;
    public final long endPosition;
    public final NoiseSuppression noiseSuppression;
    public final SessionLogger logger;
    public final SegmentHandle handle;
    public final Handler captureHandler;
    public final Handler encoderHandler;
    public final ConcurrentLinkedQueue<ByteBuffer> bufferPool = new ConcurrentLinkedQueue<>();
    public final AtomicInteger queuedBuffers = new AtomicInteger();
    public AudioRecord audioRecord;
    public volatile boolean stopRequested;
    public boolean finished;
    public long lastLevelUpdateMs;
    public long capturedSamples;
    /** Samples of the kept part copied into segmentFile. */
    public long retainedSamples;
    public OggFlacStream writer;
    public volatile Exception failure;

    public SegmentRecorder(File outputFile, File segmentFile, long startPosition, long endPosition,
                           NoiseSuppression noiseSuppression, SessionLogger logger, SegmentHandle handle) {
        this.outputFile = outputFile;
        this.segmentFile = segmentFile;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.noiseSuppression = noiseSuppression;
        this.logger = logger;
        this.handle = handle;
        HandlerThread capture = new HandlerThread("AudioRecorderCapture", -19);
        capture.start();
        captureHandler = new Handler(capture.getLooper());
        HandlerThread encoder = new HandlerThread("AudioRecorderEncoder");
        encoder.start();
        encoderHandler = new Handler(encoder.getLooper());
    }

    /** Asks the capture loop to end after the read in progress. */
    public void stop() {
        stopRequested = true;
        captureHandler.post(new RecorderTask(this, 1));
    }

    /** Ends the capture (on the capture thread) and lets the encoder close the segment. */
    public void finish(Exception error) {
        if (finished) {
            return;
        }
        finished = true;
        if (error != null && failure == null) {
            failure = error;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
            }
            audioRecord.release();
            audioRecord = null;
        }
        captureHandler.getLooper().quitSafely();
        encoderHandler.post(new EncodeBufferTask(1, this, null));
    }

    public static Exception toException(Throwable error) {
        return error instanceof Exception ? (Exception) error : new RuntimeException(error);
    }

    public void recycleBuffer(ByteBuffer buffer) {
        if (bufferPool.size() < 16) {
            bufferPool.offer(buffer);
        }
    }
}
