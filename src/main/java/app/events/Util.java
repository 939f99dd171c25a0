package app.events;

import android.os.Handler;
import android.os.Looper;

/** Media helpers: time conversions, rounding and handler posting. */
public final class Util {
    public static final String tag = "Media";
    public static final String INFO = "Android " + android.os.Build.VERSION.RELEASE;

    public static long framesToDuration(int sampleRate, long frames) {
        return frames * 1000000L / sampleRate;
    }

    public static long toMillis(long timeUs) {
        return timeUs == Long.MIN_VALUE || timeUs == Long.MAX_VALUE ? timeUs : timeUs / 1000L;
    }

    public static int ceilDivide(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    // Runs at once when already on the handler's thread; false when the handler's looper is gone.
    public static boolean post(Handler handler, Runnable runnable) {
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
