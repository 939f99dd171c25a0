/*
 * On confirm, runs the deletion of the host's current closed chat through the session manager's
 * runAsync and reports the outcome in a short toast. Both the result callback and the error
 * callback return to the UI thread before calling report.
 */
package app.dialogs;

import android.app.Activity;
import android.widget.Toast;

import java.util.UUID;

import app.ui2.ChatListFragment;
import app.ui2.ContactSessionManager;
import app.ui2.ConversationRef;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Confirm button of a dialog; kind 17 clears the closed chat's history on both sides.
 */
public final class ClearHistoryListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ChatListFragment host;
    public final Activity activity;

    public ClearHistoryListener(int kind, ChatListFragment host, Activity activity) {
        this.kind = kind;
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        ContactSessionManager manager = host.controller;
        // host.source must be a ConversationRef here, or the cast throws.
        UUID peer = ((ConversationRef) host.source).id;
        // A null or false result counts as failure, since only Boolean.TRUE reports success.
        manager.runAsync(() -> ContactSessionManager.deleteChat(manager, peer, null,
                        result -> AndroidUtilities.runOnUIThread(() -> report(Boolean.TRUE.equals(result)))),
                error -> AndroidUtilities.runOnUIThread(() -> report(false)));
    }

    public void report(boolean cleared) {
        // No toast once the activity is finishing.
        if (!activity.isFinishing()) {
            Toast.makeText(activity, cleared ? "История очищена." : "Не удалось очистить историю.", Toast.LENGTH_SHORT).show();
        }
    }
}
