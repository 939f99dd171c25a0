package app.dispatch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.ui2.KodDelaSettingsFragment;

import org.telegram.ui.Cells.TwoLineSwitchCell;
import org.telegram.ui.koddela.KodDelaNotificationService;

/**
 * Kind 14: the "Фоновые уведомления" row. Flips the stored switch, shows it on the row, and starts
 * or stops the service that keeps the connection while the app is in the background.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final int kind;
    public final KodDelaSettingsFragment fragment;
    public final TwoLineSwitchCell row;

    public ViewClickAction(int kind, KodDelaSettingsFragment fragment, TwoLineSwitchCell row) {
        this.kind = kind;
        this.fragment = fragment;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        SharedPreferences preferences = context.getSharedPreferences("kod_dela_notifications", 0);
        boolean enabled = !preferences.getBoolean("background_messages", false);
        preferences.edit().putBoolean("background_messages", enabled).apply();
        row.setChecked(enabled);
        Intent intent = new Intent(context, KodDelaNotificationService.class);
        if (enabled) {
            intent.putExtra("account", fragment.getCurrentAccount());
            if (Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } else {
            context.stopService(intent);
        }
    }
}
