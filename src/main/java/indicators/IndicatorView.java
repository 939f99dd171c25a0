package indicators;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/**
 * A view of a state indicator: its track, the state it shows and the animator moving to the next.
 */
public final class IndicatorView extends View {
    public final Track track = new Track();
    public Animator pendingAnimator;
    public int currentState;

    public IndicatorView(Context context) {
        super(context);
    }

    public void applyState(int state) {
        currentState = state;
        invalidate();
    }

    public static final class Track {
        public float value;
    }
}
