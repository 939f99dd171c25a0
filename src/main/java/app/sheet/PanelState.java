package app.sheet;

import org.telegram.ui.Components.FloatValue;

/**
 * Size state of an expandable panel: stage 1 shown, 2 collapsing, 3 closing; shownSize follows
 * targetSize once an animation finishes.
 */
public class PanelState {
    public final FloatValue topAnimator = new FloatValue();
    public final FloatValue bottomAnimator = new FloatValue();
    public final FloatValue fadeAnimator = new FloatValue();
    public final Runnable onUpdate;
    public int stage = 1;
    public int shownSize;
    public int targetSize;
    public float offset;

    public PanelState(Runnable onUpdate) {
        this.onUpdate = onUpdate;
    }

    public float getOffset() {
        return offset;
    }

    public void update() {
        onUpdate.run();
    }
}
