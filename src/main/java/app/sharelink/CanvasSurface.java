package app.sharelink;

public class CanvasSurface {
}
