/*
 * A Runnable that performs one of several actions for a ChatListFragment host, chosen by the
 * action code given at construction. Code 3 starts an asynchronous confirmation for the
 * conversation held in host.source, and code 2 opens a dialog for editing the contact's local
 * name. Code 1 runs host.callAction and then closes the fragment, and code 0 only closes it. Any
 * other code asks for confirmation before clearing the history on both sides. The dialog branches
 * need an attached activity and do nothing without one.
 */
package app.ui2;

import app.dialogs.ClearHistoryListener;
import app.dispatch.ConfirmCallback;
import app.dispatch.FingerprintConfirmListener;

import android.app.Activity;
import android.text.InputFilter;
import android.widget.LinearLayout;

import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class ChatDialogTask implements Runnable {
    /**
     * Selects the branch in run; codes 0 to 3 have their own branch and every other value falls to
     * the clear-history dialog.
     */
    public final int action;
    public final ChatListFragment host;

    public ChatDialogTask(ChatListFragment instance, int action) {
        this.action = action;
        this.host = instance;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 3: {
                // host.source must be a ConversationRef here, or the cast throws before anything
                // is queued.
                UUID conversationId = ((ConversationRef) this.host.source).id;
                ConfirmCallback confirmCallback = new ConfirmCallback(this.host, 3);
                ContactSessionManager contactSessionManager = (ContactSessionManager) this.host.controller;
                // The same confirmCallback is handed to both the task and the failure relay, so
                // success and failure are reported to one place.
                contactSessionManager.runAsync(new FingerprintConfirmListener(29, contactSessionManager, conversationId, confirmCallback), new FailureRelay(confirmCallback, 11));
                break;
            }
            case 2: {
                ConversationRef conversation = (ConversationRef) this.host.source;
                Activity activity = this.host.getParentActivity();
                // A detached fragment has no activity to build the dialog on, so the action is
                // silently dropped.
                if (activity == null) break;
                LinearLayout layout = new LinearLayout(activity);
                layout.setPadding(AndroidUtilities.dp(24.0f), AndroidUtilities.dp(4.0f), AndroidUtilities.dp(24.0f), AndroidUtilities.dp(6.0f));
                EditTextBoldCursor nameField = new EditTextBoldCursor(activity);
                nameField.setSingleLine(true);
                // The owner id is the hint, so an empty field shows the value the dialog text says
                // will be restored.
                nameField.setHint((CharSequence)conversation.ownerId);
                nameField.setContentDescription((CharSequence)"Локальное имя контакта");
                nameField.setTextColor(Theme.getColor(null, Theme.j5, false));
                nameField.setHintTextColor(Theme.getColor(null, Theme.t5, false));
                // Caps the typed name at 64 characters.
                nameField.setFilters(new InputFilter[] { new InputFilter.LengthFilter(64) });
                // The field is prefilled only when a custom name differs from the owner id;
                // otherwise it stays empty and the hint shows.
                if (!this.host.getContactName().equals(conversation.ownerId)) {
                    nameField.setText((CharSequence)this.host.getContactName());
                }
                // -1 is MATCH_PARENT, so the field spans the dialog width at a fixed 54dp height.
                layout.addView(nameField, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(54.0f)));
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.dialog;
                dialog.title = "Имя контакта";
                dialog.message = "Это имя видно только вам. Пустое поле вернёт имя из профиля.";
                builder.o(layout);
                // The save listener receives the field itself, so its text is read when the button
                // is pressed, not when the dialog is built.
                builder.k("Сохранить", new FingerprintConfirmListener(13, this.host, nameField, activity));
                builder.h("Отмена", null);
                this.host.showDialog(dialog);
                break;
            }
            // The call action runs before finishFragment, while the fragment is still in place.
            case 1: {
                this.host.callAction.run();
                this.host.finishFragment();
                break;
            }
            case 0: {
                this.host.finishFragment();
                break;
            }
            default: {
                Activity activity = this.host.getParentActivity();
                if (activity == null) break;
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder.dialog;
                dialog.title = "Очистить историю у обоих?";
                dialog.message = "Переписка будет удалена у вас и у контакта после его следующего подключения.";
                builder.k("Очистить", new ClearHistoryListener(17, this.host, activity));
                builder.h("Отмена", null);
                // The show listener is attached before showDialog so that it is in place when the
                // dialog appears.
                dialog.setOnShowListener(new DialogShowListener(dialog, 4));
                this.host.showDialog(dialog);
            }
        }
    }
}
