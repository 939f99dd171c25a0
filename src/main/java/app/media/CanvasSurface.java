package app.media;

public class CanvasSurface {
}
