/*
 * Decodes an audio file into PCM bytes with Android's MediaExtractor and MediaCodec, and rejects
 * input that breaks fixed limits on file size, track count, sample rate, channel count, duration
 * and encoded bytes. decodeToPcm takes the first audio track: raw PCM goes straight through
 * readAllSamples, and compressed audio is fed through a started decoder whose output slices go to
 * a PcmEncoder from obtainPcmSink. A DecodeWatchdog built from the error argument is polled
 * between blocking steps, and failures surface as an IOException whose message is a short code.
 */
package app.ui2;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AudioDecoder {
    public static byte[] decodeToPcm(File file, GateCondition error) throws IOException {
        DecodeWatchdog watchdog = new DecodeWatchdog();
        watchdog.deadline = System.nanoTime();
        watchdog.payload = error;
        watchdog.nextCheck = 90000000000L;
        watchdog.checkTimeout();
        if (!file.isFile()) {
            throw new IOException("invalid_audio_file");
        }
        // 16777216 bytes is 16 MiB and 300000000 microseconds is 300 seconds. The byte cap applies
        // both to the file size and to the running total of encoded sample bytes.
        final long maxInputBytes = 16777216L;
        final long maxDurationUs = 300000000L;
        MediaExtractor extractor = null;
        MediaCodec codec = null;
        boolean codecStarted = false;
        try (FileInputStream input = new FileInputStream(file)) {
            int i;
            long size = input.getChannel().size();
            if (size < 1L || size > maxInputBytes) {
                throw new IOException("audio_input_limit");
            }
            watchdog.checkTimeout();
            extractor = new MediaExtractor();
            extractor.setDataSource(input.getFD(), 0L, size);
            watchdog.checkTimeout();
            int trackCount = extractor.getTrackCount();
            if (trackCount < 1 || trackCount > 64) {
                throw new IOException("audio_track_count");
            }
            String audioTrackMimeType = null;
            MediaFormat audioTrackFormat = null;
            // Breaking out leaves i at the chosen track's index, which selectTrack relies on
            // below. When no audio track exists the loop runs to the end and audioTrackFormat
            // stays null.
            for (i = 0; i < trackCount; ++i) {
                watchdog.checkTimeout();
                final MediaFormat trackFormat = extractor.getTrackFormat(i);
                String mime = trackFormat.getString("mime");
                if (mime != null && mime.startsWith("audio/")) {
                    audioTrackMimeType = mime;
                    audioTrackFormat = trackFormat;
                    break;
                }
            }
            if (audioTrackFormat == null) {
                throw new IOException("audio_track_missing");
            }
            // Sample rate and channel count are checked only when the container reports them, but
            // obtainPcmSink later requires both keys.
            if (audioTrackFormat.containsKey("sample-rate")) {
                final int sampleRate = audioTrackFormat.getInteger("sample-rate");
                if (sampleRate < 8000 || sampleRate > 192000) {
                    throw new IOException("unsupported_pcm_format");
                }
            }
            if (audioTrackFormat.containsKey("channel-count")) {
                final int channelCount = audioTrackFormat.getInteger("channel-count");
                if (channelCount < 1 || channelCount > 8) {
                    throw new IOException("unsupported_pcm_format");
                }
            }
            // A declared duration over the cap fails early, and the decode loop also measures
            // elapsed sample time in case the key is missing.
            if (audioTrackFormat.containsKey("durationUs") && audioTrackFormat.getLong("durationUs") > maxDurationUs) {
                throw new IOException("audio_duration_limit");
            }
            extractor.selectTrack(i);
            if ("audio/raw".equals(audioTrackMimeType)) {
                final byte[] sampleBytes = readAllSamples(extractor, audioTrackFormat, size, watchdog);
                return sampleBytes;
            }
            byte[] completePcm;
            watchdog.checkTimeout();
            codec = MediaCodec.createDecoderByType(audioTrackMimeType);
            // Requests 16-bit PCM output, the same encoding obtainPcmSink assumes when the output
            // format has no pcm-encoding key.
            audioTrackFormat.setInteger("pcm-encoding", 2);
            codec.configure(audioTrackFormat, null, null, 0);
            watchdog.checkTimeout();
            codec.start();
            // This is set only after start succeeds, so the finally block stops only a codec that
            // was started.
            codecStarted = true;
            watchdog.checkTimeout();
            final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            long encodedInputBytes = 0L;
            long firstSampleTimeUs = Long.MIN_VALUE;
            PcmEncoder pcmSink = null;
            // Each pass queues at most one input sample and drains at most one output buffer,
            // waiting up to 10 ms for each. The loop ends only on an output buffer flagged
            // end-of-stream, which follows the empty end-of-stream input queued once the extractor
            // runs dry.
            while (!outputDone) {
                watchdog.checkTimeout();
                if (!inputDone) {
                    final int inputIndex = codec.dequeueInputBuffer(10_000L);
                    watchdog.checkTimeout();
                    if (inputIndex >= 0) {
                        final ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                        if (inputBuffer == null) {
                            throw new IOException("codec_input_buffer");
                        }
                        inputBuffer.clear();
                        final int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {
                            codec.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                            inputDone = true;
                        } else {
                            final int sampleFlags = extractor.getSampleFlags();
                            if (sampleSize < 0 || (sampleFlags & 2) != 0) {
                                throw new IOException("encrypted_audio");
                            }
                            if (sampleSize > inputBuffer.capacity()) {
                                throw new IOException("audio_input_limit");
                            }
                            encodedInputBytes += sampleSize;
                            if (encodedInputBytes > maxInputBytes) {
                                throw new IOException("audio_input_limit");
                            }
                            final long sampleTimeUs = extractor.getSampleTime();
                            // The first timestamp is the reference point. For example, with a
                            // first sample at 20000 µs, a sample at 300020001 µs is 300000001 µs
                            // later and fails. Timestamps earlier than the first are never
                            // counted.
                            if (firstSampleTimeUs == Long.MIN_VALUE) {
                                firstSampleTimeUs = sampleTimeUs;
                            }
                            if (sampleTimeUs >= firstSampleTimeUs && sampleTimeUs - firstSampleTimeUs > maxDurationUs) {
                                throw new IOException("audio_duration_limit");
                            }
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, sampleTimeUs, 0);
                            extractor.advance();
                        }
                    }
                }
                final int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 10_000L);
                watchdog.checkTimeout();
                // -2 is MediaCodec's output-format-changed signal. The sink is rebuilt for the new
                // format or kept if it is unchanged, and no buffer index is held, so nothing is
                // released.
                if (outputIndex == -2) {
                    pcmSink = obtainPcmSink(codec.getOutputFormat(), pcmSink, watchdog);
                    continue;
                }
                if (outputIndex < 0) {
                    continue;
                }
                try {
                    if (bufferInfo.size < 0 || bufferInfo.offset < 0) {
                        throw new IOException("codec_output_range");
                    }
                    // Codec-config buffers (flag 2) carry no audio and are skipped. If the codec
                    // never announced its format, the sink is created from the current output
                    // format on the first data buffer.
                    if (bufferInfo.size > 0 && (bufferInfo.flags & 2) == 0) {
                        if (pcmSink == null) {
                            pcmSink = obtainPcmSink(codec.getOutputFormat(), null, watchdog);
                        }
                        final ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                        // The sum is computed as a long so that a large offset plus size cannot
                        // wrap around int and pass the capacity check.
                        if (outputBuffer == null || (long) bufferInfo.offset + bufferInfo.size > outputBuffer.capacity()) {
                            throw new IOException("codec_output_range");
                        }
                        // A duplicate leaves the codec's own position and limit untouched while it
                        // exposes exactly the range from offset to offset plus size.
                        final ByteBuffer outputSlice = outputBuffer.duplicate();
                        outputSlice.clear();
                        outputSlice.position(bufferInfo.offset);
                        outputSlice.limit(bufferInfo.offset + bufferInfo.size);
                        pcmSink.write(outputSlice);
                    }
                    outputDone = (bufferInfo.flags & 4) != 0;
                } finally {
                    // Every dequeued output buffer is returned to the codec, even when a range
                    // check throws.
                    codec.releaseOutputBuffer(outputIndex, false);
                }
            }
            watchdog.checkTimeout();
            if (pcmSink == null) {
                throw new IOException("empty_audio");
            }
            completePcm = pcmSink.finish();
            return completePcm;
        } catch (RuntimeException error2) {
            throw new IOException("audio_decode_failed", error2);
        } finally {
            // Each cleanup call swallows its own runtime exception, so a failing stop or release
            // never skips the other releases or replaces the exception already in flight.
            if (codec != null) {
                try {
                    if (codecStarted) {
                        codec.stop();
                    }
                } catch (RuntimeException ignored) {
                } finally {
                    try {
                        codec.release();
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            if (extractor != null) {
                try {
                    extractor.release();
                } catch (RuntimeException ignored) {
                }
            }
        }
    }

    /**
     * Returns current when rate, channels and encoding all match, so repeated format signals cost
     * nothing. A different format is accepted only while current has zero sampleCount and
     * frameFill; otherwise it fails with pcm_format_changed.
     */
    public static PcmEncoder obtainPcmSink(MediaFormat format, PcmEncoder current, DecodeWatchdog watchdog) throws IOException {
        if (!format.containsKey("sample-rate") || !format.containsKey("channel-count")) {
            throw new IOException("pcm_format_missing");
        }
        int rate = format.getInteger("sample-rate");
        int channels = format.getInteger("channel-count");
        int encoding = format.containsKey("pcm-encoding") ? format.getInteger("pcm-encoding") : 2;
        if (current != null && current.sampleRate == rate && current.channels == channels && current.sampleWidth == encoding) {
            return current;
        }
        if (current != null && (current.sampleCount != 0L || current.frameFill != 0)) {
            throw new IOException("pcm_format_changed");
        }
        return new PcmEncoder(rate, channels, encoding, watchdog);
    }

    /**
     * Copies each sample of the selected raw track into one PcmEncoder built from the track
     * format. It applies the same 16 MiB total and encrypted-sample checks as the decode loop.
     */
    public static byte[] readAllSamples(MediaExtractor extractor, MediaFormat format, long inputSize, DecodeWatchdog watchdog) throws IOException {
        PcmEncoder output = obtainPcmSink(format, null, watchdog);
        // From API 28 each sample's size can be read ahead, so the buffer starts at no more than
        // 256 KiB and grows to fit. Older versions size it to the whole file, which the caller's
        // check caps at 16 MiB. Math.max keeps it at least one byte.
        long initialCapacity = Build.VERSION.SDK_INT >= 28 ? Math.min(256L * 1024L, inputSize) : inputSize;
        ByteBuffer buffer = ByteBuffer.allocate(Math.max(1, (int) initialCapacity));
        long total = 0L;
        while (true) {
            watchdog.checkTimeout();
            if (Build.VERSION.SDK_INT >= 28) {
                long sampleSize = extractor.getSampleSize();
                if (sampleSize < 0L) {
                    break;
                }
                if (sampleSize > 16777216L) {
                    throw new IOException("audio_input_limit");
                }
                if (sampleSize > buffer.capacity()) {
                    buffer = ByteBuffer.allocate((int) sampleSize);
                }
            }
            buffer.clear();
            int size = extractor.readSampleData(buffer, 0);
            if (size < 0) {
                break;
            }
            int flags = extractor.getSampleFlags();
            if (size < 0 || (flags & 2) != 0) {
                throw new IOException("encrypted_audio");
            }
            if (size > buffer.capacity()) {
                throw new IOException("audio_input_limit");
            }
            total += size;
            if (total > 16777216L) {
                throw new IOException("audio_input_limit");
            }
            // Position and limit are set explicitly to cover exactly the bytes just read before
            // the sink consumes them.
            buffer.position(0);
            buffer.limit(size);
            output.write(buffer);
            if (!extractor.advance()) {
                break;
            }
        }
        return output.finish();
    }

}
