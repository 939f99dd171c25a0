package app.camera;

public class CameraSwitcher {
}
