package app.ui2;

import android.app.Activity;

import java.util.function.Consumer;

import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Ends a connection check of the settings controller: the progress dialog closes and the result
 * is shown.
 */
public final class ProgressCallback implements Consumer, Runnable {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final AlertDialog progress;
    public final Activity activity;
    public volatile Boolean reachable;

    public ProgressCallback(int kind, ContactsSyncFragment controller, AlertDialog progress, Activity activity) {
        this.kind = kind;
        this.controller = controller;
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        reachable = result instanceof Boolean ? (Boolean) result : Boolean.FALSE;
        controller.runOnUiThread(this);
    }

    @Override
    public final void run() {
        progress.dismiss();
        controller.showError(reachable
                ? "Связь с Кодом дела есть. Мессенджер подключается через защищённый шлюз."
                : "Нет связи с Кодом дела. Проверьте сеть или попробуйте резервное подключение.");
    }
}
