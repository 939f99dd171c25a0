// Stands in for the audio sink's configuration: frame size and buffer state.
package audio;

public final class PlaybackInfo {
    public int bytesPerFrame = -1;
    public Object state = new PlaybackState();
}
