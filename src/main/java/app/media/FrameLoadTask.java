package app.media;

public class FrameLoadTask {
}
