package org.telegram.messenger;

import app.events.VideoPlayerListener;

/** Work handed back to a player listener. Kind 17: the floating round video was closed. */
public class DelegatedTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelegatedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 17) {
            MediaController controller = (MediaController) ((VideoPlayerListener) target).owner;
            controller.pipRoundVideoView = null;
            if (controller.videoPlayer != null) {
                controller.videoPlayer.pause();
            }
        }
    }
}
