package drawing;

/**
 * Draws under the children of an overlay layout.
 */
public interface CanvasCallback {
}
