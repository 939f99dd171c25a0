package app.media;

public class FrameHolder {
}
