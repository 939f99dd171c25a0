package playback;

/**
 * A listener of the player's playback events (the player's own analytics hub is one).
 */
public interface PlaybackListener {
}
