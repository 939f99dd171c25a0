package widgets;

import android.animation.Animator;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * A container that hides itself after its closing animation and drops its overlay child.
 */
public final class ContainerView extends FrameLayout {
    public ChildOverlay child;
    public Animator animator;

    public ContainerView(Context context) {
        super(context);
    }
}
