/*
 * Finishes a background result on the main thread, with kind choosing the case: 5 shows a
 * contact-sync answer, 7 the outcome of an update check, and 9 or 10 hands a finished text result
 * on. Any other kind does nothing. The constructors differ only in argument order, and the last
 * one leaves flag false.
 */
package app.actions;

import android.app.Activity;
import android.widget.Toast;

import org.json.JSONObject;

import app.ui2.ContactsSyncFragment;
import app.ui2.UpdateChecker;

/**
 * Main-thread step that finishes a background task; kind selects which.
 */
public final class UiTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;
    public final Object extra;
    public final boolean flag;

    public UiTask(Object owner, Object value, boolean flag, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
        this.extra = extra;
        this.flag = flag;
    }

    public UiTask(Object owner, Object value, Object extra, boolean flag, int kind) {
        this(owner, value, flag, extra, kind);
    }

    public UiTask(int kind, Object owner, Object value, Object extra) {
        this(owner, value, false, extra, kind);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                Activity activity = (Activity) extra;
                if (activity.isFinishing()) {
                    return;
                }
                String text = (String) value;
                // flag marks success: only a successful answer with text opens the add-contact
                // dialog, and otherwise the text, or a fixed message when it is null, is shown as
                // an error.
                if (flag && text != null) {
                    controller.showAddContactDialog(text);
                } else {
                    controller.showError(text != null ? text : "Не удалось выполнить запрос.");
                }
                return;
            }
            case 7: {
                UpdateChecker checker = (UpdateChecker) owner;
                Activity activity = (Activity) value;
                JSONObject release = (JSONObject) extra;
                // Cleared before the early return, so checking is reset even when nothing is
                // shown.
                checker.checking = false;
                if (checker.disabled || activity.isFinishing()) {
                    return;
                }
                if (release != null) {
                    checker.showUpdateDialog(activity, release);
                } else if (flag) {
                    Toast.makeText(activity, "Установлена последняя версия.", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 9:
            case 10: {
                // A finished result and the text it was made for go to the target: a result
                // receiver (fi.TextResultReceiver) gets both; a plain task (kind 9's org.telegram.ui.ExceptionRowHighlighter) runs.
                android.text.SpannableString text = (android.text.SpannableString) owner;
                // owner must be a SpannableString or null, because it is cast before either target
                // is tried; an extra of neither type is ignored.
                if (extra instanceof fi.TextResultReceiver) {
                    ((fi.TextResultReceiver) extra).a(text, value);
                } else if (extra instanceof Runnable) {
                    ((Runnable) extra).run();
                }
                return;
            }
            default:
                return;
        }
    }
}
