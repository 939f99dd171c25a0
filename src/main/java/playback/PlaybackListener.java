package playback;

public class PlaybackListener {
}
