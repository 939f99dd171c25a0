package org.telegram.ui.Components;

import org.telegram.messenger.AndroidUtilities;

/** Posted every frame while a player plays: moves the progress bar of an InlinePlayerView. */
public class ProgressUpdater implements Runnable {
    public final InlinePlayerView view;

    public ProgressUpdater(InlinePlayerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        VideoPlayer player = view.player;
        if (player == null) {
            return;
        }
        long duration = player.getDuration();
        view.progress = duration > 0 ? player.getCurrentPosition() / (float) duration : 0f;
        view.invalidate();
        if (player.isPlaying()) {
            AndroidUtilities.runOnUIThread(this, 16L);
        }
    }
}
