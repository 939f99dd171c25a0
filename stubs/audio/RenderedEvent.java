// Stands in for the player's "frame rendered" notice to its output.
package audio;

public final class RenderedEvent {
}
