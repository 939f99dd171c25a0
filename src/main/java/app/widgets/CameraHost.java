package app.widgets;

/** Owner of the story camera view and its facing. */
public class CameraHost {
    public final AnimatedView view;
    public boolean frontFace = true;

    public CameraHost(AnimatedView view) {
        this.view = view;
    }

    public boolean isFrontface() {
        return frontFace;
    }
}
