/*
 * Waits for two springs to finish, then calls owner.onReady. Both listeners must share the same
 * results list.
 */
package ui.pip;

import java.util.ArrayList;

import callbacks.PairReadyCallback;
import spring.AnimatedValue;
import spring.ValueChangeListener;

public final class PipTransitionListener implements ValueChangeListener {
    public final ArrayList results;
    public final PairReadyCallback owner;

    public PipTransitionListener(PairReadyCallback owner, ArrayList results) {
        this.owner = owner;
        this.results = results;
    }

    @Override
    public final void onAnimationEnd(AnimatedValue spring, boolean animating, float value, float velocity) {
        ArrayList listeners = spring.endListeners;
        int index = listeners.indexOf(this);
        if (index >= 0) {
            // Nulls its own slot instead of removing it, so the list keeps its size and order and
            // this listener is not called again.
            listeners.set(index, null);
        }
        results.add(spring);
        // Both springs have finished
        if (results.size() == 2) {
            owner.onReady();
        }
    }
}
