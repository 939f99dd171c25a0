package app.ui;

public class CanvasSurface {
}
