/*
 * Runs one of two controller actions when posted: task id 0 calls periodicCheck, and any other id
 * calls sendPendingTheme.
 */
package app.sharelink;

public final class DelayedTaskRunnable implements Runnable {
    public final int taskId;
    public final ShareThemeController controller;

    public DelayedTaskRunnable(ShareThemeController c, int id) {
        taskId = id;
        controller = c;
    }

    @Override
    public void run() {
        switch (taskId) {
            case 0: controller.periodicCheck(); break;
            default: controller.sendPendingTheme(); break;
        }
    }
}
