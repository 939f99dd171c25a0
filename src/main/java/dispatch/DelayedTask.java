package dispatch;

import ui.pip.PipManager;

/**
 * Steps of the floating video. Kind 21 (the app is back in front): the window closes so the video
 * continues in the app. Kind 22 (the window was taken down): the owner hears that it closed.
 */
public final class DelayedTask implements Runnable {
    public final PipManager manager;
    public final int kind;

    public DelayedTask(PipManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 21) {
            manager.close();
        } else if (manager.onClosed != null) {
            manager.onClosed.run();
        }
    }
}
