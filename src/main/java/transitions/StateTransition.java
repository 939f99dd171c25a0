package transitions;

import android.animation.Animator;

/**
 * A state change in progress: the shown state, the one being animated to (-1 for none) and the
 * animator doing it.
 */
public final class StateTransition {
    public int currentState;
    public int pendingState = -1;
    public Animator animator;
}
