package media;

public class AudioPlayer {
}
