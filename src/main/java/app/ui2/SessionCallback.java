package app.ui2;

import java.util.function.Consumer;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Failure of the editor's send to a closed chat: the send ends and the user is asked to open Kod
 * Dela first.
 */
public final class SessionCallback implements Consumer, Runnable {
    public final int kind;
    public final OfficeSessionTask task;

    public SessionCallback(OfficeSessionTask task, int kind) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public final void accept(Object error) {
        task.activity.runOnUiThread(this);
    }

    @Override
    public final void run() {
        KodDelaOfficeActivity activity = task.activity;
        activity.sending = false;
        activity.showStatus("Откройте Код дела, чтобы выбрать чат.");
    }
}
