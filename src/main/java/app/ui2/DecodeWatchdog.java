/*
 * Guards a decode against cancellation and time limits, and gathers repeated errors. checkTimeout
 * throws an IOException when the thread is interrupted, when the VoiceTranscriber behind the
 * GateCondition in payload is cancelled, or when the nanoTime test on deadline and nextCheck
 * holds. recordError keeps the first exception in payload and, once its deadline passes, throws it
 * and resets all three fields. payload is cast to GateCondition in checkTimeout and to Exception
 * in recordError.
 */
package app.ui2;

import android.os.SystemClock;

import java.io.IOException;

import m2.q0_2;

public final class DecodeWatchdog  {

    public long deadline;

    public long nextCheck;

    // holds the cancellation source for checkTimeout or the pending failure for recordError
    public Object payload;

    public DecodeWatchdog() {
        // Long.MIN_VALUE + 1 marks a field as unset; recordError tests deadline against this exact
        // value.
        deadline = -9223372036854775807L;
        nextCheck = -9223372036854775807L;
    }

    public void checkTimeout() throws IOException {
        if (Thread.currentThread().isInterrupted()) {
            throw new IOException("audio_cancelled");
        }
        GateCondition activity = (GateCondition) this.payload;
        if (activity != null && ((VoiceTranscriber) activity.target).isCancelled()) {
            throw new IOException("audio_cancelled");
        }
        if (System.nanoTime() - deadline >= nextCheck) {
            throw new IOException("audio_decode_timeout");
        }
    }

    public void recordError(Exception e) {
        try {
            long now = SystemClock.elapsedRealtime();
            if (payload == null) {
                payload = e;
            }
            // The deadline is armed only by an error that arrives while q0_2.c0.get() is at most
            // zero. For example, a first error at 1000 ms sets it to 1200, an error at 1150 only
            // moves nextCheck to 1200, and an error at 1210 throws the first exception with that
            // last one suppressed.
            if (deadline == -9223372036854775807L && q0_2.c0.get() <= 0) {
                deadline = now + 200;
            }
            if (deadline != -9223372036854775807L && now >= deadline) {
                Exception result = (Exception) payload;
                // This skips addSuppressed when the error being thrown is the current one, because
                // a throwable cannot suppress itself.
                if (result != e) {
                    result.addSuppressed(e);
                }
                Exception exception = (Exception) payload;
                payload = null;
                deadline = -9223372036854775807L;
                nextCheck = -9223372036854775807L;
                throw exception;
            }
            nextCheck = now + 50;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public DecodeWatchdog(int variant) {}

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
