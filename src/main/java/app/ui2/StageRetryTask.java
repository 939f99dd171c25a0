/*
 * Polls every 200 ms until Telegram connects, updating a setup stage view, and then runs the
 * fallback continuation. It stops early and runs fallback if the view is detached or the activity
 * is finishing. When deadlineMillis passes, it runs fallback and shows a long toast.
 */
package app.ui2;

import app.dispatch.ContinueTask;

import android.app.Activity;
import android.os.SystemClock;
import android.widget.Toast;

import org.telegram.ui.LaunchActivity;
import org.telegram.ui.koddela.KodDelaTelegramRoute;

public final class StageRetryTask implements Runnable {
    public final SetupStageView stageView;
    public final LaunchActivity activity;
    public final ContinueTask fallback;
    public final int retryStage;
    public final long deadlineMillis;

    public StageRetryTask(SetupStageView stageView, LaunchActivity activity, ContinueTask fallback, int retryStage, long deadlineMillis) {
        this.stageView = stageView;
        this.activity = activity;
        this.fallback = fallback;
        this.retryStage = retryStage;
        this.deadlineMillis = deadlineMillis;
    }

    @Override
    public final void run() {
        StageRetryTask self = this;

        SetupStageView stageVw = self.stageView;
        if (!stageVw.isAttachedToWindow()) {
            self.fallback.run();
            return;
        }

        Activity hostActivity = self.activity;
        if (hostActivity.isFinishing()) {
            self.fallback.run();
            return;
        }

        // On connection the view switches to stage 2, and the continuation runs 180 ms later
        // instead of immediately.
        if (TranscriptionHelper.isTelegramConnected(self.retryStage)) {
            stageVw.setStage(2);
            stageVw.postDelayed(self.fallback, 180L);
            return;
        }

        // Keep updating the stage until Telegram connects or the deadline passes.
        if (SystemClock.elapsedRealtime() >= self.deadlineMillis) {
            self.fallback.run();
            Toast.makeText(hostActivity, "Продолжаем подключаться к Telegram", 1).show();
            return;
        }

        // Shows stage 1 while the relay is ready and stage 0 otherwise, then reposts this same
        // task on the view.
        stageVw.setStage(KodDelaTelegramRoute.isRelayReady() ? 1 : 0);

        stageVw.postDelayed(self, 200L);
    }
}
