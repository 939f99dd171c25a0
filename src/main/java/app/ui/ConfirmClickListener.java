package app.ui;

import java.util.UUID;

import app.community.ActionCallback;
import app.ui2.ContactSessionManager;
import app.ui2.ContactsSyncFragment;
import app.ui2.ResultConsumer;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Confirm button; kind 1 revokes a member's access (and with deleteChat also the closed chats of
 * the branch) on the private server (ActionCallback's trust request); ResultConsumer 6 reloads the
 * lists or tells that it failed.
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
        ResultConsumer callback = new ResultConsumer(6, controller);
        client.runAsync(new ActionCallback(client, memberId, callback, deleteChat, kind), error -> callback.accept(Boolean.FALSE));
    }
}
