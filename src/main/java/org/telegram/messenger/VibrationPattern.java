package org.telegram.messenger;

/** Haptic feedback of the device. */
public class VibrationPattern {
    /** The error buzz. */
    public static final VibrationPattern N = new VibrationPattern(new long[]{0, 40, 60, 40});
    private final long[] pattern;

    private VibrationPattern(long[] pattern) {
        this.pattern = pattern;
    }

    public void a() {
        android.os.Vibrator v = (android.os.Vibrator) ApplicationLoader.applicationContext.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            v.vibrate(android.os.VibrationEffect.createWaveform(pattern, -1));
        }
    }
}
