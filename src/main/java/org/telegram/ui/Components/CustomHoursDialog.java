/*
 * Shows an alert with a number field. On confirm, the trimmed text is parsed as whole hours,
 * converted to seconds, and passed first to the layout (together with the typed text) and then to
 * the listener. Text that does not parse, or hours whose seconds would overflow an int, close the
 * dialog with no change. Cancel does nothing.
 */
package org.telegram.ui.Components;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;

import app.dispatch.ValueDelegate;

/** Asks for a custom value (in hours) and applies it to the layout and the listener. */
public class CustomHoursDialog {
    public final Context context;
    public final int initialValue;
    public final ValueDelegate listener;
    public final o2_2 layout;

    public CustomHoursDialog(Context context, int initialValue, ValueDelegate listener, o2_2 layout) {
        this.context = context;
        this.initialValue = initialValue;
        this.listener = listener;
        this.layout = layout;
    }

    public void show() {
        EditTextBoldCursor input = new EditTextBoldCursor(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setHint("Часы");
        new AlertDialog.Builder(context)
                .setTitle("Своё значение")
                .setView(input)
                .setPositiveButton("Готово", (d, w) -> {
                    // Trimming lets spaces around the number still parse.
                    String text = input.getText().toString().trim();
                    int hours;
                    try {
                        hours = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The bound keeps hours * 3600 inside int range. For example, 596523 hours
                    // gives 2147482800 seconds and passes, while 596524 would overflow and is
                    // rejected.
                    if (hours > Integer.MAX_VALUE / 3600 || hours < Integer.MIN_VALUE / 3600) {
                        return;
                    }
                    int seconds = hours * 3600;
                    layout.a(seconds, text);
                    listener.onValue(seconds);
                })
                .setNegativeButton("Отмена", null)
                .show();
    }
}
