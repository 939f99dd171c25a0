package app.frames;

public class FrameMetadata {
}
