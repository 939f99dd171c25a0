/*
 * Handles taps on the floating player's controls, with the constructor's mode picking the action:
 * 0 closes through the manager, 1 runs a manager task once the app's activity is in front, and any
 * other value toggles playback. Each branch works on state held by PipController and its
 * PipManager rather than keeping its own.
 */
package ui.pip;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.core.AppLog;
import dispatch.DelayedTask;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.ui.LaunchActivity;

public final class PipClickListener implements View.OnClickListener {
    public final int mode;
    public final PipController pip;
    public PipClickListener(PipController controller, int mode) {
        this.mode = mode;
        this.pip = controller;
    }
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.pip.controller.close();
                return;
            case 1:
                PipManager manager = this.pip.controller;
                // Acts only when the manager's state is 1; in any other state the tap does
                // nothing.
                if (manager.state == 1) {
                    AppLog tracker = manager.tracker;
                    DelayedTask task = new DelayedTask(manager, 21);
                    // The task runs at once only when the tracker reports the activity resumed and
                    // it is not finishing; otherwise control falls through to the queue below.
                    if (tracker.resumed) {
                        LaunchActivity activity = (LaunchActivity) tracker.activity;
                        if (activity != null && !AndroidUtilities.isActivityFinishing(activity)) {
                            task.run();
                            return;
                        }
                    }
                    // Queue the task and bring the activity to the front
                    ((ArrayList) tracker.pendingTasks).add(task);
                    // No relaunch happens while a launch is already marked in progress, so
                    // repeated taps can queue several tasks but start the activity once. A failed
                    // startActivity is only logged and leaves the task queued.
                    if ((LaunchActivity) tracker.activity != null && !tracker.launching) {
                        try {
                            Intent intent = new Intent(ApplicationLoader.applicationContext, ((LaunchActivity) tracker.activity).getClass());
                            // FLAG_ACTIVITY_NEW_TASK
                            intent.addFlags(268435456);
                            ApplicationLoader.applicationContext.startActivity(intent);
                        } catch (Exception e) {
                            FileLog.error(e);
                        }
                    }
                }
                return;
            default:
                PipController controller = this.pip;
                VideoPlayer player = controller.player;
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    // After playback has ended, play resumes from position 0. The ended flag is
                    // cleared so the replay icon gives way to the normal one.
                    if (controller.ended) {
                        player.seekTo(0L);
                        controller.ended = false;
                    }
                    player.play();
                }
                // Refreshes the icon and progress to match the new playing state, then asks the
                // tracker to refresh.
                controller.updateState();
                controller.controller.tracker.refresh();
                return;
        }
    }
}
