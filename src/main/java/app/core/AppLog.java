package app.core;

import android.app.Activity;

import java.util.ArrayList;

import org.telegram.messenger.FileLog;

/**
 * Tracks whether the app's activity is in front: tasks that need it wait in pendingTasks until it
 * is resumed. log() writes a line to the app log.
 */
public final class AppLog {
    public Activity activity;
    public boolean resumed;
    public boolean launching;
    public final ArrayList<Runnable> pendingTasks = new ArrayList<>();

    public static void log(String message) {
        FileLog.debug(message);
    }

    public void onResumed(Activity activity) {
        this.activity = activity;
        resumed = true;
        launching = false;
        refresh();
    }

    public void onPaused() {
        resumed = false;
    }

    // Runs the waiting tasks once the activity is in front.
    public void refresh() {
        if (!resumed || activity == null) {
            return;
        }
        ArrayList<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
