/*
 * Names which camera the recorder uses, the front one or the back one.
 */
package app.camera;

public enum CameraFacing {
    FRONT,
    BACK
}
