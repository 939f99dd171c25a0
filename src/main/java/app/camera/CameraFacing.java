package app.camera;

public class CameraFacing {
}
