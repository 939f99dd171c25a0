package app.frames;

public class FrameRenderer {
}
