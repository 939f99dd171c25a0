/*
 * Computes a per-bin peak loudness envelope of an audio file and hands it to a callback. The
 * constructor stores path, bin count and callback, then posts a TaskDispatcher (kind 16) to the
 * global queue. b opens the file with MediaExtractor, selects the first track whose MIME type
 * starts with "audio/" and lets decode feed it through a MediaCodec decoder, folding each decoded
 * buffer into the bin its presentation time falls in. b always posts the result to the UI thread,
 * and the callback runs there only if cancelled is still false.
 */
package org.telegram.ui.Stories.recorder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.function.Consumer;

import app.handlers.TaskDispatcher;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;

/**
 * Works out the loudness of an audio file as count levels (the file is decoded with the platform's
 * codecs) on the global queue, and hands them to the callback on the UI thread unless cancelled.
 */
public class FfmpegAudioWaveformLoader {
    public final String path;
    public final int count;
    public final Consumer<short[]> callback;
    /**
     * Volatile so that a write from another thread is seen both by the decode loop, which stops at
     * its next pass, and by the UI-thread check before the callback.
     */
    public volatile boolean cancelled;

    public FfmpegAudioWaveformLoader(String path, int count, Consumer<short[]> callback) {
        this.path = path;
        this.count = count;
        this.callback = callback;
        // Work is queued only after every field is assigned, because the queued task reads them
        // from another thread.
        Utilities.globalQueue.postRunnable(new TaskDispatcher(this, 16));
    }

    /**
     * The levels array starts all zero and is always delivered, even when the path cannot be
     * opened, no audio track exists or decoding throws. In those cases the callback gets zeros or
     * a partly filled array.
     */
    public static void b(FfmpegAudioWaveformLoader loader) {
        short[] levels = new short[loader.count];
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(loader.path);
            // Only the first audio track is decoded. The break stops the scan after it.
            for (int track = 0; track < extractor.getTrackCount(); track++) {
                MediaFormat format = extractor.getTrackFormat(track);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("audio/")) {
                    extractor.selectTrack(track);
                    decode(loader, extractor, format, mime, levels);
                    break;
                }
            }
        } catch (Exception e) {
            FileLog.error(e);
        } finally {
            // The extractor is released before the result is posted, whether decoding finished or
            // failed.
            extractor.release();
        }
        // Posted unconditionally, so the cancelled check has to happen on the UI thread at
        // delivery time.
        AndroidUtilities.runOnUIThread(() -> {
            if (!loader.cancelled) {
                loader.callback.accept(levels);
            }
        });
    }

    private static void decode(FfmpegAudioWaveformLoader loader, MediaExtractor extractor, MediaFormat format, String mime, short[] levels) throws Exception {
        // Duration is in microseconds. It is clamped to at least 1 so the bin division below never
        // divides by zero. If the format has no duration it becomes 1, and every buffer with a
        // time of 1 µs or more lands in the last bin.
        long duration = Math.max(1, format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 1);
        MediaCodec codec = MediaCodec.createDecoderByType(mime);
        codec.configure(format, null, null, 0);
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        try {
            while (!loader.cancelled) {
                if (!inputDone) {
                    // A 10 ms timeout keeps the loop from blocking forever, so cancellation is
                    // rechecked regularly.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // readSampleData returns a negative size at the end of the stream. The
                        // empty buffer is then queued with size 0 and the END_OF_STREAM flag, so
                        // the decoder can flush and later report that flag on output.
                        inputDone = size < 0;
                        codec.queueInputBuffer(in, 0, Math.max(size, 0), inputDone ? 0 : extractor.getSampleTime(),
                                inputDone ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
                        extractor.advance();
                    }
                }
                // A negative index (no buffer ready, format or buffer change) just continues the
                // loop, which alternates feeding input and draining output.
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    // Worked example: 100 bins and a duration of 10,000,000 µs. A buffer at
                    // 2,500,000 µs gives 2,500,000·100/10,000,000 = 25. The product is computed in
                    // long, and times past the end are clamped to the last bin. With count 0 the
                    // bin is -1 and the buffer is skipped.
                    int bin = (int) Math.min(levels.length - 1, info.presentationTimeUs * levels.length / duration);
                    if (buffer != null && bin >= 0) {
                        buffer.position(info.offset).limit(info.offset + info.size);
                        // Output is read as 16-bit samples in native order. Interleaved channels
                        // all feed the same bin maximum.
                        ShortBuffer samples = buffer.order(ByteOrder.nativeOrder()).asShortBuffer();
                        while (samples.hasRemaining()) {
                            // Math.abs(-32768) is 32768 as an int. The min with 32767 keeps the
                            // short cast from wrapping it to -32768.
                            levels[bin] = (short) Math.max(levels[bin], Math.min(32767, Math.abs(samples.get())));
                        }
                    }
                    // Each output buffer is handed back to the codec. Without this the decoder
                    // runs out of buffers and stops producing output.
                    codec.releaseOutputBuffer(out, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            // The codec is stopped and released even when decoding throws or is cancelled midway.
            codec.stop();
            codec.release();
        }
    }
}
