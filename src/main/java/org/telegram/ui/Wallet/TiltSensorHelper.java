/*
 * Cards put their view with a timestamp into lastSeen, or add runnables to listeners. Each sensor
 * event smooths up to five axes, derives tiltX and tiltY, redraws every seen view and runs every
 * listener. sampleRunnable repeats every 250 ms on the main thread, drops views not seen for over
 * a second, and unregisters the sensor once no views or listeners remain.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Device tilt shared by the wallet cards. It listens to the rotation sensor only while a card was
 * drawn in the last second; tiltX and tiltY are smoothed and kept within [-1, 1].
 */
public final class TiltSensorHelper implements SensorEventListener {
    public static TiltSensorHelper shared;
    public final SensorManager sensorManager;
    public final Sensor sensor;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WeakHashMap<View, Long> lastSeen = new WeakHashMap<>();
    public final ArrayList<Runnable> listeners = new ArrayList<>();
    /**
     * Low-pass filtered sensor values; index 0 feeds tiltY and index 1 feeds tiltX.
     */
    public final float[] axes = new float[5];
    public boolean registered;
    /**
     * Set to true when sampling stops for lack of views and listeners.
     */
    public boolean stale;
    public float tiltX;
    public float tiltY;
    public final Runnable sampleRunnable = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (Iterator<Map.Entry<View, Long>> it = lastSeen.entrySet().iterator(); it.hasNext(); ) {
                // Entries older than 1000 ms are dropped; the WeakHashMap also drops views no
                // longer referenced elsewhere.
                if (now - it.next().getValue() > 1000) {
                    it.remove();
                }
            }
            // With no views and no listeners the sensor is released and the runnable does not
            // repost itself; otherwise it checks again in 250 ms.
            if (lastSeen.isEmpty() && listeners.isEmpty()) {
                stale = true;
                sensorManager.unregisterListener(TiltSensorHelper.this);
                registered = false;
            } else {
                handler.postDelayed(this, 250);
            }
        }
    };

    public TiltSensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // sensor is null when there is no sensor service or no game rotation vector sensor.
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
    }

    public final float getAxis(int index) {
        return axes[index];
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // At most five values are copied. A longer event array is cut, and a shorter one leaves
        // the remaining axes unchanged.
        int count = Math.min(axes.length, event.values.length);
        for (int i = 0; i < count; i++) {
            // Each step keeps 80% of the old value: old 0 with reading 0.5 gives 0.1, and the same
            // reading again gives 0.18.
            axes[i] = axes[i] * 0.8f + event.values[i] * 0.2f;
        }
        // Doubled and then clamped: axis 0.3 gives 0.6, while axis 0.7 gives 1.4, clamped to 1.
        tiltX = Math.max(-1f, Math.min(1f, axes[1] * 2f));
        tiltY = Math.max(-1f, Math.min(1f, axes[0] * 2f));
        // Copies are iterated, so views or listeners changed during the callbacks do not break the
        // loop.
        for (View view : new ArrayList<>(lastSeen.keySet())) {
            view.invalidate();
        }
        for (Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
