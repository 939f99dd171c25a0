package gestures;

import android.view.View;

/**
 * The view a press-scale animation scales.
 */
public final class ScaleTarget {
    public final View view;

    public ScaleTarget(View view) {
        this.view = view;
    }
}
