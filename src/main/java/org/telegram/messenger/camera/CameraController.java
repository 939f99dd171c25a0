package org.telegram.messenger.camera;

/** Picks camera sizes and tracks whether the camera is in use. */
public class CameraController {
    public boolean cameraInitied;

    /** Larger sizes first. */
    public static int compareSizes(Size a, Size b) {
        return Long.compare((long) b.mWidth * b.mHeight, (long) a.mWidth * a.mHeight);
    }

    /** The camera is (or is no longer) ready. */
    public static void g(CameraController controller, boolean ready) {
        controller.cameraInitied = ready;
    }
}
