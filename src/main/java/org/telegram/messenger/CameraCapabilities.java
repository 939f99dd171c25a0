/*
 * Walks the camera2 camera ids and stops at the first back-facing camera, answering whether its
 * stream configuration map supports the format. It returns false when there is no back camera or
 * no map, and when any exception occurs, after logging it.
 */
package org.telegram.messenger;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** What the device's back camera can do. */
public class CameraCapabilities {
    /** The back camera offers the output format (an ImageFormat constant). */
    public static boolean supports(int format) {
        try {
            CameraManager cm = (CameraManager) ApplicationLoader.applicationContext.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cm.getCameraIdList()) {
                CameraCharacteristics c = cm.getCameraCharacteristics(id);
                Integer facing = c.get(CameraCharacteristics.LENS_FACING);
                // Only the first back-facing camera is checked; any others are not looked at.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    android.hardware.camera2.params.StreamConfigurationMap map = c.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    return map != null && map.isOutputSupportedFor(format);
                }
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
        return false;
    }
}
