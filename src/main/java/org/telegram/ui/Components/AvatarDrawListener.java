package org.telegram.ui.Components;

import android.view.ViewTreeObserver;

/** Runs its action on every draw of the tree it is added to. */
public class AvatarDrawListener implements ViewTreeObserver.OnDrawListener {
    public final Runnable onDraw;

    public AvatarDrawListener(Runnable onDraw) {
        this.onDraw = onDraw;
    }

    @Override
    public void onDraw() {
        onDraw.run();
    }
}
