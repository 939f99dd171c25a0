package widgets;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A temporary overlay shown inside a container while it animates.
 */
public final class ChildOverlay extends FrameLayout {
    public ChildOverlay(Context context) {
        super(context);
    }
}
