package app.media;

public class MediaPreview {
}
