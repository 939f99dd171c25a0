package org.telegram.ui.Components;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;

/** Small pickers shown as alerts. */
public final class AlertsHelper {
    /** Gets the picked time of day in minutes (values of 1440 and more are on the next day). */
    public interface TimeCallback {
        void onTimePicked(int minutes);
    }

    private AlertsHelper() {
    }

    /**
     * Hour and minute wheels for a time between min and max (in minutes from midnight, max may
     * pass 1440); Done clamps the choice to the bounds and hands it to the callback.
     */
    public static AlertDialog showTimePicker(Context context, String title, int current, int min, int max, TimeCallback callback) {
        if (context == null) {
            return null;
        }
        int lo = Math.max(0, Math.min(min, max));
        int hi = Math.max(lo, max);
        int value = Math.max(lo, Math.min(hi, current));
        NumberPicker hours = new NumberPicker(context, null);
        hours.setMinValue(lo / 60);
        hours.setMaxValue(hi / 60);
        hours.setValue(value / 60);
        hours.setFormatter(v -> String.format("%02d", v % 24));
        NumberPicker minutes = new NumberPicker(context, null);
        minutes.setMinValue(0);
        minutes.setMaxValue(59);
        minutes.setValue(value % 60);
        minutes.setFormatter(v -> String.format("%02d", v));
        int color = Theme.getColor(Theme.key_primaryText);
        hours.setTextColor(color);
        minutes.setTextColor(color);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.addView(hours, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(minutes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton("Отмена", null)
                .setPositiveButton("Готово", (dialog, which) -> {
                    int picked = hours.getValue() * 60 + minutes.getValue();
                    callback.onTimePicked(Math.max(lo, Math.min(hi, picked)));
                })
                .show();
    }
}
