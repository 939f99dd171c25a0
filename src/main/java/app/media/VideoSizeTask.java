package app.media;

public class VideoSizeTask {
}
