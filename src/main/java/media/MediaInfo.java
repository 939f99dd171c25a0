package media;

public class MediaInfo {
}
