/*
 * Runs the capture side of one SegmentRecorder on its capture handler. Mode 0 opens and starts a
 * 48 kHz mono 16-bit AudioRecord, then queues the first mode 2 read. Mode 2 reads one buffer,
 * hands it to the encoder handler, posts a level to the session's main-thread handler at most
 * every 32 ms, and re-posts itself, so each read is a separate message. Mode 1 just finishes the
 * recorder. A stop request or an error ends the chain through recorder.finish.
 */
package audio.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.SystemClock;

import holder.SegmentHandle;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.telegram.utils.recorder.audio.EncodeBufferTask;
import org.telegram.utils.recorder.audio.SegmentRecorder;
import org.telegram.utils.twidget.WidgetActionTask;

public final class RecorderTask implements Runnable {

    public final int mode;
    public final SegmentRecorder recorder;

    public RecorderTask(SegmentRecorder recorder, int mode) {
        this.mode = mode;
        this.recorder = recorder;
    }

    public final void run() {
        switch(mode){
            case 0:
                SegmentRecorder recorder = this.recorder;
                try {
                    // A stop that arrives before start finishes without ever opening the recorder.
                    if (recorder.stopRequested) {
                        recorder.finish(null);
                    } else {
                        // 16 and 2 are AudioRecord's mono input mask and 16-bit PCM encoding. An
                        // error result falls back to 7680 bytes, and the buffer is twice the
                        // minimum but at least 7680: 3840 gives 7680, and the fallback gives
                        // 15360.
                        int minimumBuffer = AudioRecord.getMinBufferSize(48000, 16, 2);
                        if (minimumBuffer <= 0) minimumBuffer = 1920 * 4;
                        int bufferBytes = Math.max(minimumBuffer * 2, 1920 * 4);
                        recorder.audioRecord = new AudioRecord(0, 48000, 16, 2, bufferBytes);
                        // 1 and 3 are AudioRecord's initialized and recording states; a failure is
                        // thrown into the catch, which finishes the recorder with that error.
                        if (recorder.audioRecord.getState() != 1) throw new IllegalStateException("Unable to initialize AudioRecord");
                        recorder.audioRecord.startRecording();
                        if (recorder.audioRecord.getRecordingState() != 3) throw new IllegalStateException("Unable to start AudioRecord");
                        recorder.logger.logDebug("AudioRecord started: minBufferBytes=" + minimumBuffer + ", bufferBytes=" + bufferBytes + ", sessionId=" + recorder.audioRecord.getAudioSessionId());
                        recorder.lastLevelUpdateMs = SystemClock.elapsedRealtime();
                        SegmentHandle handle = recorder.handle;
                        Handler sessionHandler = ((AudioRecordingSession) handle.owner).handler;
                        long segmentId = handle.id;
                        // Posts a main-thread task tagged with this segment's id, then starts the
                        // read loop.
                        sessionHandler.post(new WidgetActionTask(handle, segmentId, 2));
                        recorder.captureHandler.post(new RecorderTask(recorder, 2));
                    }
                } catch (Throwable error) {
                    recorder.finish(SegmentRecorder.toException(error));
                }
                return;
            case 1:
                this.recorder.finish(null);
                return;
            default:
                recorder = this.recorder;
                // Once the recorder has finished, the chain stops without re-posting.
                if (!recorder.finished) {
                    if (recorder.stopRequested) {
                        recorder.finish(null);
                    } else {
                        // Pooled buffers are reused when available. A new buffer holds 1920 bytes,
                        // which is 960 samples or 20 ms at 48 kHz.
                        ByteBuffer inputBuffer = (ByteBuffer) recorder.bufferPool.poll();
                        if (inputBuffer == null) {
                            inputBuffer = ByteBuffer.allocateDirect(1920).order(ByteOrder.nativeOrder());
                        }
                        ((Buffer) inputBuffer).clear();
                        boolean submitted = false;
                        try {
                            // A read of zero, or a negative error code, is treated as a failure.
                            int read = recorder.audioRecord.read(inputBuffer, inputBuffer.capacity());
                            if (read <= 0) throw new IllegalStateException("AudioRecord read failed: " + read);
                            ((Buffer) inputBuffer).limit(read);
                            int samples = read / 2;
                            long peakSquareSum = 0L;
                            // Sums the squares of the 16-bit samples in native order; the i + 1
                            // bound skips a trailing odd byte. The level is the root mean square:
                            // samples 3 and -4 give sqrt(25 / 2), about 3.54.
                            for (int i = 0; i + 1 < read; i += 2) {
                                long base = inputBuffer.getShort(i);
                                peakSquareSum += (long) (base * base);
                            }
                            recorder.capturedSamples += (long) (samples);
                            recorder.queuedBuffers.incrementAndGet();
                            // From here the encoder owns the buffer, so submitted keeps the catch
                            // from recycling it as well.
                            recorder.encoderHandler.post(new EncodeBufferTask(0, recorder, inputBuffer));
                            submitted = true;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            // Throttles level posts to one per 32 ms. capturedSamples is passed as
                            // the position that LevelUpdate turns into duration.
                            if (elapsedRealtime - recorder.lastLevelUpdateMs >= 32L) {
                                double level = samples == 0 ? 0.0D : Math.sqrt((double) peakSquareSum / samples);
                                SegmentHandle handle = recorder.handle;
                                long capturedSamples = recorder.capturedSamples;
                                Handler sessionHandler = ((AudioRecordingSession) handle.owner).handler;
                                long segmentId = handle.id;
                                sessionHandler.post(new LevelUpdate(handle, segmentId, capturedSamples, level));
                                recorder.lastLevelUpdateMs = elapsedRealtime;
                            }
                            // Re-posting instead of looping lets a mode 1 task or other messages
                            // queued on the capture handler run between reads.
                            recorder.captureHandler.post(new RecorderTask(recorder, 2));
                        } catch (Throwable error) {
                            if (!submitted) recorder.recycleBuffer(inputBuffer);

                            // A failure after a stop request finishes normally rather than as an
                            // error.
                            recorder.finish(recorder.stopRequested ? null : SegmentRecorder.toException(error));
                        }
                    }
                }
                return;
        }
    }
}
