/*
 * Finishes a private-service step on the UI thread; kind fixes the owner's type and what first,
 * second and third hold. Kind 16 expects a SecretChatFragment owner, and every other kind expects
 * a ContactsSyncFragment. Any kind other than 16, 18 or 19 is handled as a setting change whose
 * outcome is in second.
 */
package app.dispatch;

import android.text.TextUtils;

import org.json.JSONObject;

import app.ui2.ContactsSyncFragment;
import app.ui2.ErrorToastTask;
import app.ui2.ResultPoster;
import app.ui2.SecretChatFragment;

/**
 * Continues a private-service step on the UI thread. Kind 16: a secret chat message was queued
 * (or not); 18: a two-step protection step answered; 19: a step failed; 20: a setting change
 * answered.
 */
public final class DispatchTask implements Runnable {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public DispatchTask(Object owner, Object first, Object second, Object third, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 16: {
                SecretChatFragment fragment = (SecretChatFragment) owner;
                // Anything but TRUE, null included, counts as a failure, and the raw value goes to
                // ErrorToastTask.
                Boolean ok = (Boolean) first;
                String draft = (String) second;
                // A result for an earlier session of the screen is dropped.
                if (fragment.sessionListener != (ResultPoster) third) {
                    return;
                }
                // Reached only for the current session, so a stale result leaves isSending
                // untouched.
                fragment.isSending = false;
                if (Boolean.TRUE.equals(ok)) {
                    // The field is cleared only if it still holds the sent draft. For example, if
                    // "hi" was sent and the user has since typed "hi there", the new text stays.
                    if (fragment.inputField != null && TextUtils.equals(fragment.inputField.getText(), draft)) {
                        fragment.inputField.setText("");
                    }
                } else {
                    new ErrorToastTask(fragment, ok, 0).run();
                }
                // Runs on both paths, so the controls reflect isSending being false.
                fragment.updateControls();
                break;
            }
            case 18: {
                ContactsSyncFragment controller = (ContactsSyncFragment) owner;
                String step = (String) first;
                JSONObject answer = (JSONObject) second;
                // The "start" answer carries the secret that the TOTP dialog shows for the
                // "enable" step. "enable" confirms activation, and any other step string is
                // reported as disabled.
                if ("start".equals(step)) {
                    controller.showTotpDialog("enable", "Добавьте ключ в приложение-аутентификатор и введите код.", answer.optString("secret"));
                } else if ("enable".equals(step)) {
                    controller.showError("Двухэтапная защита включена.");
                } else {
                    controller.showError("Двухэтапная защита выключена.");
                }
                break;
            }
            case 19:
                ((ContactsSyncFragment) owner).showError(ContactsSyncFragment.describeError((Exception) first));
                break;
            default:
                // Success stays silent; null or FALSE shows the error.
                if (!Boolean.TRUE.equals(second)) {
                    ((ContactsSyncFragment) owner).showError("Не удалось изменить настройку.");
                }
                break;
        }
    }
}
