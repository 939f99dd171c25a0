/*
 * Runnable that PipController posts on the UI thread, with two modes: mode 0 ticks the progress
 * bar, and any other mode ends the seek hint.
 */
package ui.pip;

import org.telegram.messenger.AndroidUtilities;

public final class PipHideTask implements Runnable {
    public final int mode;
    public final PipController pip;
    public PipHideTask(PipController controller, int mode) {
        this.mode = mode;
        this.pip = controller;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PipController controller = this.pip;
                controller.updateProgress();
                // Reposts itself every 500 ms only while the video plays, so pausing stops the
                // ticking until updatePlayButton starts it again.
                if (controller.player.isPlaying()) {
                    AndroidUtilities.runOnUIThread(this, 500L);
                    return;
                }
                return;
            default:
                PipController controller2 = this.pip;
                // While a hold seek continues the hint stays up and is checked again every 1500
                // ms. After that the flags are cleared so the next hold seek can show the hint and
                // schedule its removal again.
                if (controller2.player.isHoldSeeking()) {
                    AndroidUtilities.runOnUIThread(this, 1500L);
                    return;
                }
                controller2.animating = false;
                controller2.animateFade(false);
                controller2.hideScheduled = false;
                return;
        }
    }
}
