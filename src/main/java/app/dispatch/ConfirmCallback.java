/*
 * One object works either as a background job through run or as a result sink through accept, and
 * kind picks the branch. The constructor decides which fields are filled: the two-argument form
 * leaves first and callback null, so it only suits accept branches that read target and value. run
 * assumes target is a ContactSessionManager and callback a Consumer. In accept, kinds 3 and 5 move
 * their work to the UI thread, and kind 4 hands it to the activity's worker.
 */
package app.dispatch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.ChatListFragment;
import app.ui2.ContactSessionManager;
import app.ui2.ProfileEditFragment;
import app.ui2.ThrowingRunnable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatTarget;
import org.telegram.messenger.DialogTopic;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

/**
 * Result or failure side of a private-service job. As a job: 23 cancels a gate request, 24 polls
 * a secret chat's pending attachments. As a result: 3 shows a chat's key fingerprints, 4 sends the
 * open document to the picked messenger chat, 5 ends a profile save. Every other kind is the failure
 * side of a job: the callback gets the value its result would have carried when nothing came.
 */
public final class ConfirmCallback implements Consumer, ThrowingRunnable {
    public final int kind;
    public final Object target;
    /**
     * Login for kind 23, and the peer's UUID for the attachments poll.
     */
    public final Object first;
    public final Object callback;

    public ConfirmCallback(Object target, int kind) {
        this(kind, target, null, null);
    }

    public ConfirmCallback(int kind, Object target, Object first, Object callback) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.callback = callback;
    }

    @Override
    public void run() throws Exception {
        ContactSessionManager session = (ContactSessionManager) target;
        Consumer result = (Consumer) callback;
        // Any kind other than 23 that reaches run is treated as the attachments poll.
        if (kind == 23) {
            JSONObject answer = session.apiClient.requestApi("registration/cancel", new JSONObject().put("login", first), false, false);
            // The stored gate request is removed only after the API answered; if requestApi
            // throws, the entry stays and the exception leaves run.
            session.localState.remove("gateRequest");
            // getString throws when "state" is absent, and then the callback is never called.
            result.accept(answer.getString("state"));
        } else {
            JSONObject answer = session.apiClient.requestApi("attachments/pending", new JSONObject().put("peer", ((UUID) first).toString()), true, true);
            // A missing "items" array becomes an empty JSONArray, so this callback never receives
            // null.
            result.accept(answer.optJSONArray("items") != null ? answer.optJSONArray("items") : new JSONArray());
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 3:
                // The dialog is built on the UI thread.
                AndroidUtilities.runOnUIThread(() -> showFingerprints((ChatListFragment) target, value));
                break;
            case 4: {
                KodDelaOfficeActivity activity = (KodDelaOfficeActivity) target;
                DialogTopic peer = (DialogTopic) value;
                // The picked topic's fields become a ChatTarget, and the send runs on the
                // activity's worker rather than the calling thread.
                activity.worker.execute(new app.ui2.DispatchRunnable(10, activity, new ChatTarget(peer.a, peer.topicId)));
                break;
            }
            case 5:
                AndroidUtilities.runOnUIThread(() -> {
                    ProfileEditFragment fragment = (ProfileEditFragment) target;
                    // Cleared before the outcome is checked, so both success and failure end the
                    // saving state.
                    fragment.saving = false;
                    // Only Boolean.TRUE closes the screen. Null or FALSE keeps it open and sets
                    // the error on the name field when that field exists.
                    if (Boolean.TRUE.equals(value)) {
                        fragment.finishFragment();
                    } else if (fragment.nameField != null) {
                        fragment.nameField.setError("Не удалось сохранить профиль.");
                    }
                });
                break;
            // The failure values mirror each result's type: kind 12 gets an empty String array,
            // kinds 18 and 20 get FALSE, and every other kind gets null.
            case 12:
                ((Consumer) target).accept(new String[0]);
                break;
            case 18:
            case 20:
                ((Consumer) target).accept(Boolean.FALSE);
                break;
            default:
                ((Consumer) target).accept(null);
                break;
        }
    }

    private static void showFingerprints(ChatListFragment host, Object value) {
        // A fragment no longer attached to an activity shows nothing.
        if (host.getParentActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getParentActivity());
        // Anything other than a String array, including null from a failed job, shows the failure
        // text. The array is read as own fingerprint first and peer's second.
        if (value instanceof String[]) {
            String[] fingerprints = (String[]) value;
            builder.dialog.title = "Сверьте отпечатки";
            builder.dialog.message = "Этот телефон\n" + fingerprints[0] + "\n\nСобеседник\n" + fingerprints[1]
                    + "\n\nСверьте отпечатки с собеседником по независимому каналу.";
        } else {
            builder.dialog.title = "Сверьте отпечатки";
            builder.dialog.message = "Не удалось получить отпечатки ключей.";
        }
        builder.k("Закрыть", null);
        host.showDialog(builder.dialog);
    }
}
