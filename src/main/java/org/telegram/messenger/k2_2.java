package org.telegram.messenger;

/** Haptic feedback of the device. */
public class k2_2 {
    /** The error buzz. */
    public static final k2_2 N = new k2_2(new long[]{0, 40, 60, 40});
    private final long[] pattern;

    private k2_2(long[] pattern) {
        this.pattern = pattern;
    }

    public void a() {
        android.os.Vibrator v = (android.os.Vibrator) ApplicationLoader.applicationContext.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        if (v != null && v.hasVibrator()) {
            v.vibrate(android.os.VibrationEffect.createWaveform(pattern, -1));
        }
    }
}
