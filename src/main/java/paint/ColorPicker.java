package paint;

import android.animation.Animator;

/**
 * The paint editor's colour picker: the canvas it colours and its running animation.
 */
public final class ColorPicker {
    public final WidgetView canvasView;
    public Animator animator;

    public ColorPicker(WidgetView canvasView) {
        this.canvasView = canvasView;
    }
}
