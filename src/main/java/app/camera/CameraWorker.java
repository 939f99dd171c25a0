package app.camera;

public class CameraWorker {
}
