package org.telegram.messenger.camera;

import android.hardware.Camera;

/** The open camera and its settings. */
@SuppressWarnings("deprecation")
public class CameraSessionWrapper {
    public final Camera camera;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;

    public CameraSessionWrapper(Camera camera) {
        this.camera = camera;
    }

    /** "off", "on", "auto" or "torch". */
    public void setCurrentFlashMode(String mode) {
        flashMode = mode;
        try {
            Camera.Parameters p = camera.getParameters();
            if (p.getSupportedFlashModes() != null && p.getSupportedFlashModes().contains(mode)) {
                p.setFlashMode(mode);
                camera.setParameters(p);
            }
        } catch (RuntimeException e) {
            org.telegram.messenger.FileLog.error(e);
        }
    }
}
