/*
 * Shows on the UI thread a member-status answer produced by a background request, with kind
 * choosing how the JSON is read. Nothing is shown once the controller is closed. Kind 0 opens one
 * profile dialog. Kind 1 builds a list dialog whose taps open profiles through a kind-1
 * ListItemClickListener and whose "Найти" button goes to PanelActionListener 7. The default kind
 * opens the two-step protection dialog for the opposite of its current state. A null result
 * produces an error message, except that kind 1 shows nothing without a parent activity.
 */
package app.ui2;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Shows a member-status answer on the UI thread. Kind 0 is one profile found by its number, kind 1
 * the list of member statuses, kind 2 the state of two-step protection.
 */
public final class MembersTask implements Runnable {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final JSONObject result;

    public MembersTask(ContactsSyncFragment controller, JSONObject result, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.result = result;
    }

    @Override
    public final void run() {
        ContactsSyncFragment controller = this.controller;
        // Checked first, so an answer that arrives after the screen closed opens no dialogs and
        // shows no errors.
        if (controller.closed) return;
        switch (kind) {
            case 0:
                if (result == null) {
                    controller.showError("Участник с таким номером профиля не найден.");
                } else {
                    // An answer may wrap the profile under "profile" or be the profile itself;
                    // both shapes open the same dialog.
                    controller.showProfileDialog(result.has("profile") ? result.optJSONObject("profile") : result);
                }
                break;
            case 1: {
                Activity activity = controller.host.getParentActivity();
                JSONArray members = result == null ? null : result.optJSONArray("members");
                // Without an activity no dialog can be built, so the branch exits quietly even
                // when members are missing.
                if (activity == null) break;
                if (members == null) {
                    controller.showError("Не удалось загрузить статусы участников.");
                    break;
                }
                ArrayList<JSONObject> profiles = new ArrayList<>();
                ArrayList<CharSequence> names = new ArrayList<>();
                for (int i = 0; i < members.length(); i++) {
                    JSONObject profile = members.optJSONObject(i);
                    // Entries that are not objects are skipped for both lists together, keeping
                    // profiles and names aligned by index so a tapped position selects the right
                    // profile.
                    if (profile == null) continue;
                    String label = TranscriptionHelper.statusLabel(profile.optString("status"));
                    profiles.add(profile);
                    // For example, the name "Ivan" with a non-empty label L shows as "Ivan · L";
                    // an empty label leaves just the name.
                    names.add(label.isEmpty() ? profile.optString("name") : profile.optString("name") + " · " + label);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.dialog.title = "Статусы участников";
                // An empty list still opens the dialog, with a message in place of rows, so the
                // "Найти" button stays reachable.
                if (profiles.isEmpty()) builder.dialog.message = "Участников пока нет.";
                builder.f(names.toArray(new CharSequence[0]), new ListItemClickListener(1, controller, profiles));
                builder.i("Найти", new PanelActionListener(7, controller));
                builder.h("Закрыть", null);
                builder.p();
                break;
            }
            default: {
                if (result == null) {
                    controller.showError(ContactsSyncFragment.describeError(null));
                    break;
                }
                boolean enabled = result.optBoolean("enabled");
                // enabled true leads to the "disable" flow; false or a missing key leads to
                // "start".
                controller.showTotpDialog(enabled ? "disable" : "start", enabled
                        ? "Двухэтапная защита включена. Чтобы выключить её, введите пароль и код."
                        : "Вход будет требовать код из приложения-аутентификатора.", null);
                break;
            }
        }
    }
}
