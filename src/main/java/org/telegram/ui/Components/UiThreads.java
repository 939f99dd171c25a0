package org.telegram.ui.Components;

import android.view.Choreographer;

import org.telegram.messenger.AndroidUtilities;

/** Runs work on the UI thread at the next frame, after what is being shown now has been laid out. */
public final class UiThreads {
    private UiThreads() {
    }

    public static void subscribe(Runnable action) {
        AndroidUtilities.runOnUIThread(() -> Choreographer.getInstance().postFrameCallback(frameTimeNanos -> action.run()));
    }
}
