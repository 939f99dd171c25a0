package app.media;

public class VideoPreviewHost {
}
