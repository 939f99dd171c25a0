package org.telegram.ui;

import org.telegram.messenger.AndroidUtilities;

/**
 * Kind 0: moves the progress bar of a media viewer (target) to the player's position, again
 * every 50 ms while the video plays.
 */
public class ProgressRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ProgressRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        SecretMediaViewer viewer = (SecretMediaViewer) target;
        viewer.updateProgress();
        if (viewer.playing) {
            AndroidUtilities.runOnUIThread(this, 50);
        }
    }
}
