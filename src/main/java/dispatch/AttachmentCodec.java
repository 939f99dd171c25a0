/*
 * Asks for confirmation in the given activity before the owner deletes by the new duration. run
 * builds and shows a two-button dialog. Only the positive button calls back into owner, passing
 * durationMs unchanged; cancel has no listener and just closes the dialog.
 */
package dispatch;

import android.app.Activity;
import android.app.AlertDialog;

import app.ui2.SecretChatFragment;

/**
 * Kind 9: a shorter auto-delete time removes the messages already older than it, so it is
 * confirmed first.
 */
public final class AttachmentCodec implements Runnable {
    public final SecretChatFragment owner;
    public final Activity activity;
    public final long durationMs;
    public final int kind;

    public AttachmentCodec(SecretChatFragment owner, Activity activity, long durationMs, int kind) {
        this.owner = owner;
        this.activity = activity;
        this.durationMs = durationMs;
        this.kind = kind;
    }

    @Override
    public void run() {
        // No dialog is shown for an activity that is finishing, since its window is going away.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setTitle("Сократить срок хранения?")
                .setMessage("Сообщения старше нового срока будут удалены.")
                .setPositiveButton("Сократить", (dialog, which) -> owner.deleteMessageById(durationMs))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
