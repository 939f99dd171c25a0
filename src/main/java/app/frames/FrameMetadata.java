package app.frames;

/** Size and rotation of a frame handed to a detector. */
public class FrameMetadata {
    public int width;
    public int height;
}
