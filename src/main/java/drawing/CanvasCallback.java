package drawing;

public class CanvasCallback {
}
