package app.ui2;

import android.app.Activity;
import android.content.Intent;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Settings rows that leave the page: kind 0 opens the online editor with the system file picker,
 * kind 1 asks before signing out of Kod Dela.
 */
public final class OfficeLaunchTask implements Runnable {
    public final int kind;
    public final ContactsSyncFragment host;
    public final Activity activity;

    public OfficeLaunchTask(ContactsSyncFragment host, Activity activity, int kind) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // Only the slot is passed, so the editor starts with the document picker.
            activity.startActivity(new Intent(activity, KodDelaOfficeActivity.class)
                    .putExtra("slot", host.host.getCurrentAccount()));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.dialog.title = "Выйти из Кода дела?";
        builder.dialog.message = "Закрытые чаты на этом устройстве станут недоступны до следующего входа.";
        builder.k("Выйти", new PanelActionListener(6, host));
        builder.h("Отмена", null);
        builder.p();
    }
}
