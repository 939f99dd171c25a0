package app.actions;

import android.app.Activity;

import app.ui2.TranscriptionDialogListener;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Settings action bound to an activity; kind 2 opens the voice transcription menu.
 */
public final class ActivityAction implements Runnable {
    public final Activity activity;
    public final int kind;

    public ActivityAction(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The item order matches the which values TranscriptionDialogListener mode 0 handles.
        CharSequence[] items = {
                "Способ расшифровки",
                "Язык распознавания",
                "Проверить языковой пакет",
                "Загрузить языковой пакет"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialog.title = "Расшифровка голосовых";
        TranscriptionDialogListener listener = new TranscriptionDialogListener(activity, 0);
        builder.f(items, listener::onClick);
        builder.h("Отмена", null);
        builder.p();
    }
}
