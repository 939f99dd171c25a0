/*
 * Holds the recorder's camera state: the capture session, the worker that opens the camera, the
 * current facing and a count of opens requested by switches.
 */
package app.camera;

import android.os.HandlerThread;

import java.util.logging.Logger;

/**
 * Camera of the round-video recorder: the capture session, its worker and the thread they run on.
 */
public class CameraController {
    public final Logger logger = Logger.getLogger("CameraController");
    public CaptureSession session;
    public CameraWorker worker;
    public CameraFacing facing = CameraFacing.FRONT;
    public int pendingOpens;
    public HandlerThread threadToQuit;
    public boolean capturing;

    public void switchTo(CameraFacing target) {
        if (facing == target) {
            return;
        }
        facing = target;
        // Releasing first drops any queued open task and resets the worker's opened flag, so the
        // open posted below survives and openCamera does not throw.
        closeCamera();
        if (worker != null) {
            pendingOpens++;
            if (worker.handler != null) {
                // delay is divided by 1000 before postDelayed, which takes milliseconds: a delay
                // of 300000 waits 300 ms.
                worker.handler.postDelayed(worker.delayedTask, worker.delay / 1000L);
            }
        }
    }

    public void stopCapture() {
        capturing = false;
    }

    public void closeCamera() {
        if (worker != null) {
            worker.release();
        }
    }

    public static final class CaptureSession {
        public long lastTimestampUs = Long.MAX_VALUE;
        public boolean closed;

        // Long.MAX_VALUE while no frame has been captured.
        public long nextTimestamp() {
            return lastTimestampUs;
        }

        public void close() {
            closed = true;
        }
    }
}
