/*
 * Runnable for PipController's UI-thread work, chosen by mode. Mode 0 hides and clears the
 * thumbnail, mode 1 starts a hold seek after a long press, and modes 2 and above post a fresh
 * mode-0 task to the UI thread.
 */
package ui.pip;

import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

public final class PipUpdateTask implements Runnable {
    public final int mode;
    public final PipController pip;
    public PipUpdateTask(PipController controller, int mode) {
        this.mode = mode;
        this.pip = controller;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                PipController controller = this.pip;
                ImageView imageView = controller.thumbnailView;
                if (imageView != null) {
                    // 8 is View.GONE; the drawable is cleared as well.
                    imageView.setVisibility(8);
                    controller.thumbnailView.setImageDrawable(null);
                    return;
                }
                return;
            case 1:
                PipController controller2 = this.pip;
                // Runs 500 ms after a single-finger press. The seek direction comes from which
                // half of the window was touched: with a width of 400, x = 250 seeks on the right
                // side and x = 150 on the left.
                if (controller2.canStartDrag() && controller2.isSeekable()) {
                    float x = controller2.touchPoint[0];
                    boolean rightSide = x >= controller2.width * 0.5f;
                    // The hint fades in only if the player actually started seeking and no fade is
                    // already running. The 1500 ms hide is scheduled at most once, guarded by
                    // hideScheduled.
                    if (controller2.player.startHoldSeek(rightSide, x, controller2.hintDrawable) && !controller2.animating) {
                        controller2.animating = true;
                        controller2.animateFade(true);
                        if (!controller2.hideScheduled) {
                            controller2.hideScheduled = true;
                            AndroidUtilities.runOnUIThread(controller2.hideDelayTask, 1500L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                AndroidUtilities.runOnUIThread(new PipUpdateTask(this.pip, 0));
                return;
            default:
                PipController controller3 = this.pip;
                controller3.getClass();
                AndroidUtilities.runOnUIThread(new PipUpdateTask(controller3, 0));
                return;
        }
    }
}
