package drawing;

/**
 * Draws over the children of an overlay layout, in the layer saved for it.
 */
public interface CanvasOverlay {
}
