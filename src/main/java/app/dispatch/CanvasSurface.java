package app.dispatch;

public class CanvasSurface {
}
