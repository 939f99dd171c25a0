package app.frames;

/** Draws one carousel frame into the given bounds. */
public class FrameRenderer {
    public ImageFrame frame;

    public void setFrame(ImageFrame frame) {
        this.frame = frame;
    }
}
