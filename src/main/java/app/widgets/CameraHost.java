package app.widgets;

public class CameraHost {
}
