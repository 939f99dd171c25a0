package app.camera;

public class CameraController {
}
