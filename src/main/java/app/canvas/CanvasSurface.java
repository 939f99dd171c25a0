package app.canvas;

public class CanvasSurface {
}
