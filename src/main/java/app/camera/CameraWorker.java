package app.camera;

import android.os.Handler;

/**
 * Opens the camera on its own thread; delay postpones the first frame after a switch.
 */
public class CameraWorker {
    public final Runnable delayedTask = this::openCamera;
    public Handler handler;
    public long delay;
    public boolean started;
    public boolean opened;
    public RuntimeException startError;

    public void openCamera() {
        if (opened) {
            throw new IllegalStateException("camera already open");
        }
        opened = true;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
        }
        opened = false;
        started = false;
    }
}
