/*
 * Dialog button listener that clears a secret chat's history in a background job on the fragment's
 * ContactSessionManager. Both branches report to one BranchConsumer, kind 5 when ownerOnly and
 * kind 4 otherwise. A FailureCallback of kind 10 hands that same consumer FALSE if the job throws.
 */
package app.dispatch;

import java.util.UUID;

import app.ui2.BranchConsumer;
import app.ui2.ContactSessionManager;
import app.ui2.SecretChatFragment;

import org.telegram.ui.ActionBar.AlertDialog;

/**
 * "Очистить" of a secret chat (kind 2): with ownerOnly the history is deleted on both sides,
 * otherwise only on this device.
 */
public final class ClearChatAction implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final SecretChatFragment fragment;
    public final boolean ownerOnly;

    public ClearChatAction(int kind, SecretChatFragment fragment, boolean ownerOnly) {
        this.kind = kind;
        this.fragment = fragment;
        this.ownerOnly = ownerOnly;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        ContactSessionManager service = (ContactSessionManager) fragment.chatStore;
        UUID chatId = fragment.chatInfo.id;
        // The consumer kind is fixed before branching, so success and failure reach the same
        // consumer.
        BranchConsumer callback = new BranchConsumer(fragment, ownerOnly ? 5 : 4);
        if (ownerOnly) {
            service.runAsync(() -> ContactSessionManager.deleteChat(service, chatId, null, callback), new FailureCallback(callback, 10));
        } else {
            service.runAsync(() -> {
                // Messages are purged up to the current time, and room views are refreshed before
                // TRUE is reported, so the screen already reflects the purge.
                service.messageStore.purgeUpTo(chatId, System.currentTimeMillis());
                service.updateRoomViews();
                callback.accept(Boolean.TRUE);
            }, new FailureCallback(callback, 10));
        }
    }
}
