package drawing;

public class CanvasOverlay {
}
