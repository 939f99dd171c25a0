package app.sharelink;

public class CanvasHelper {
}
