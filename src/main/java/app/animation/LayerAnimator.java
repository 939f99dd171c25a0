package app.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Runs a callback on every frame drawn while a tracked view is attached to its parent (glass
 * layers follow the views they are drawn behind).
 */
public class LayerAnimator {
    public final ArrayList<View> tracked = new ArrayList<>();

    public void track(View view, ViewGroup parent, Runnable onFrame, boolean actionMode) {
        if (tracked.contains(view)) {
            return;
        }
        tracked.add(view);
        ViewTreeObserver.OnPreDrawListener listener = () -> {
            if (view.getParent() != null) {
                onFrame.run();
            }
            return true;
        };
        parent.getViewTreeObserver().addOnPreDrawListener(listener);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                tracked.remove(view);
                parent.getViewTreeObserver().removeOnPreDrawListener(listener);
                view.removeOnAttachStateChangeListener(this);
            }
        });
    }
}
