package app.ui;

import java.util.UUID;

import org.json.JSONObject;

import app.ui2.ContactSessionManager;
import app.ui2.ContactsSyncFragment;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Confirm button; kind 1 revokes a member's access (and with deleteChat also the closed chats of
 * the branch) on the private server, then reloads the lists.
 */
public final class ConfirmClickListener implements AlertDialog.OnButtonClickListener {
    public final ContactsSyncFragment controller;
    public final UUID memberId;
    public final boolean deleteChat;
    public final int kind;

    public ConfirmClickListener(ContactsSyncFragment controller, UUID memberId, boolean deleteChat, int kind) {
        this.controller = controller;
        this.memberId = memberId;
        this.deleteChat = deleteChat;
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        ContactSessionManager client = controller.client;
        client.runAsync(() -> {
            client.apiClient.requestApi("owner/revoke", new JSONObject().put("id", memberId.toString())
                    .put("delete_chat", deleteChat), true, true);
            AndroidUtilities.runOnUIThread(controller::reloadData);
        }, error -> AndroidUtilities.runOnUIThread(() -> controller.showError(ContactsSyncFragment.describeError((Exception) error))));
    }
}
