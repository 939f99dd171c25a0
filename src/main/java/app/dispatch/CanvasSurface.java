package app.dispatch;

/**
 * A surface drawn in turn with others; higher order draws first.
 */
public final class CanvasSurface {
    public int order;
}
