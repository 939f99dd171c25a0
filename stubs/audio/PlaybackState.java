// Stands in for the audio sink's buffer state.
package audio;

public final class PlaybackState {
    public int bufferSize;
}
