/*
 * Converts interleaved PCM audio (16-bit integer or 32-bit float, 1 to 8 channels, 8 to 192 kHz)
 * to mono 16-bit little-endian PCM at 16 kHz. Callers feed bytes through write as often as needed
 * and then call finish once. write collects bytes into whole frames, averages the channels, and
 * resamples by linear interpolation into a growing output buffer. finish pads the output to the
 * full input duration and returns the bytes. The watchdog is checked at construction, on each
 * write, every 4096 frames and at the start and end of finish.
 */
package app.ui2;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class PcmEncoder {
    public final int frameSize;
    /**
     * Bytes of the current, not yet complete frame; a frame may be split across write calls.
     */
    public int frameFill;
    public final byte[] frameBuffer;
    public final int channels;
    public final int sampleRate;
    public final int sampleWidth;
    public final int bytesPerSample;
    public final DecodeWatchdog sink;
    public long sampleCount;
    public long outputSamples;
    /**
     * Mono value of the previous input frame; interpolation and end padding start from it.
     */
    public double lastSample;
    public byte[] outputBuffer;
    public int outputSize;
    public boolean finished;


    public PcmEncoder(int sampleRate, int channels, int sampleWidth, DecodeWatchdog sink) throws IOException {
        this.outputBuffer = new byte[65536];
        // A sample width of 4 is decoded as a 32-bit float, and 2 as a signed 16-bit integer.
        if (sampleRate < 8000 || sampleRate > 192000 || channels < 1 || channels > 8 || sampleWidth != 2 && sampleWidth != 4) {
            throw new IOException("unsupported_pcm_format");
        }
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.sampleWidth = sampleWidth;
        this.sink = sink;
        this.bytesPerSample = sampleWidth == 2 ? 2 : 4;
        this.frameSize = channels * this.bytesPerSample;
        this.frameBuffer = new byte[this.frameSize];
        sink.checkTimeout();
    }

    public final void writeSample(double value) throws IOException {
        int required;
        // 9,600,000 bytes is 300 s of 16 kHz mono 16-bit audio (300 × 16000 × 2), the same bound
        // as the input duration limit.
        if (outputSize > 9600000 - 2) {
            throw new IOException("pcm_output_limit");
        }
        if (outputSize + 2 > outputBuffer.length) {
            required = outputSize + 2;
            // Grows by half, capped at the limit, so 65536 bytes becomes 98304.
            outputBuffer = Arrays.copyOf(outputBuffer,Math.min(9600000, Math.max(required, outputBuffer.length + (outputBuffer.length / 2))));
        }
        value = Math.max(-1.0, (Math.min(1.0, (value))));  
        // Scales by 32768 and clamps, so 1.0 gives 32768, which is clamped to 32767.
        required = (int)Math.max(-32768L, (Math.min(32767L, (long)Math.round(value * 32768.0))));

        // 16-bit little-endian sample
        outputBuffer[outputSize++] = (byte)required;
        outputBuffer[outputSize++] = (byte)(required >>> 8);
        ++outputSamples;
    }

    public final byte[] finish() throws IOException {
        sink.checkTimeout();
        if (finished) {
            throw new IOException("pcm_already_finished");
        }
        if (frameFill != 0) {
            throw new IOException("pcm_frame_alignment");
        }
        if (sampleCount == 0L) {
            throw new IOException("empty_audio");
        }
        // Ceiling of sampleCount × 16000 / sampleRate: 44100 frames at 44100 Hz need 16000 output
        // samples.
        long contentLimit = ((sampleCount * 16000L + sampleRate) - 1L) / sampleRate;
        // Missing tail samples repeat the last input value.
        while (outputSamples < contentLimit) {
            writeSample(lastSample);
        }
        finished = true;
        sink.checkTimeout();
        // The buffer is returned without copying only when it is exactly full.
        return (outputSize == outputBuffer.length) ? outputBuffer : Arrays.copyOf(outputBuffer, outputSize);
    }

    public final void write(ByteBuffer input) throws IOException {
        sink.checkTimeout();
        if (finished) {
            throw new IOException("pcm_already_finished");
        }
        while (input.hasRemaining()) {
            int toCopy = Math.min(input.remaining(), frameSize - frameFill);
            input.get(frameBuffer, frameFill, toCopy);
            frameFill += toCopy;
            if (frameFill != frameSize) continue;
            frameFill = 0;
            // The watchdog is checked every 4096 frames.
            if ((sampleCount & 0xFFFL) == 0L) {
                sink.checkTimeout();
            }
            // Input beyond 300 seconds is rejected.
            if (sampleCount >= 300L * (long)sampleRate) {
                throw new IOException("audio_duration_limit");
            }
            // Mix all channels of the frame down to mono
            double mixed = 0.0;
            for (int channel = 0; channel < channels; ++channel) {
                int index = channel * bytesPerSample;
                if (sampleWidth == 2) {

                    // Little-endian signed 16-bit, scaled to -1.0 to 1.0.
                    mixed += (short)((frameBuffer[index++] & 255) | (frameBuffer[index] << 8)) / 32768.0;
                    continue;
                }
                // The four little-endian bytes are read as a float, with NaN treated as silence
                // and other values clamped to -1.0 to 1.0.
                float value = Float.intBitsToFloat((frameBuffer[index++] & 255) | (frameBuffer[index++] & 255) << 8 | (frameBuffer[index++] & 255) << 16 | frameBuffer[index] << 24);
                mixed += Float.isNaN(value) ? 0.0 : Math.max(-1.0, (Math.min(1.0,(value))));
            }
            mixed /= channels;
            // Resample to 16 kHz by linear interpolation between consecutive frames
            long nextInputSample = sampleCount * 16000L;
            // Emits every output sample whose time outputSamples/16000 is not later than this
            // frame's time sampleCount/sampleRate.
            while (outputSamples * (long)sampleRate <= nextInputSample) {
                double sample;
                if (sampleCount == 0L) {
                    sample = mixed;
                } else {
                    // Fraction of the way from the previous frame: at 8000 Hz, frame 1 yields
                    // output 1 at 0.5 and output 2 at 1.0.
                    double position = (outputSamples * (long)sampleRate - (sampleCount - 1L) * 16000L);
                    sample = lastSample + (mixed - lastSample) * (position / 16000.0);
                }
                writeSample(sample);
            }
            lastSample = mixed;
            ++sampleCount;
        }
    }
}
