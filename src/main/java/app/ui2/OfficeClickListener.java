/*
 * Handles a press in one of the office activity's dialogs, choosing the action by kind. For kind
 * 0, a non-zero button index opens a full-screen, select-only chat picker for the account in
 * activity.slot. Index 0 either sends the loaded file through that slot's ContactSessionManager or
 * falls back to activity.pollTask. Kinds 1 to 3 cancel the pending send, and any other kind
 * finishes the activity. Each refusal clears activity.sending before it shows a status.
 */
package app.ui2;

import app.dialogs.PickerDismissListener;
import app.dispatch.ConfirmCallback;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.ArrayList;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.PresentFragmentParams;
import org.telegram.ui.koddela.KodDelaOfficeActivity;
import org.telegram.ui.koddela.KodDelaTelegramRoute;
import org.telegram.ui.DialogsActivity;

public final class OfficeClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final KodDelaOfficeActivity activity;

    public OfficeClickListener(KodDelaOfficeActivity kodDelaOfficeActivity, int kind) {
        this.kind = kind;
        this.activity = kodDelaOfficeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        KodDelaOfficeActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // Opening the picker needs an activated account in this slot and a ready relay;
                // otherwise the send is abandoned and a status is shown.
                if (i != 0) {
                    if (UserConfigStore.getInstance(activity.slot).isActivated() && KodDelaTelegramRoute.isRelayReady()) {
                        int account = activity.slot;
                        ConfirmCallback onChatSelected = new ConfirmCallback(activity, 4);
                        OfficeRunnable onPickerClosed = new OfficeRunnable(activity, 5);
                        ActionBarLayout layout = new ActionBarLayout(activity, false);
                        layout.setFragmentStack(new ArrayList<>());
                        ActionBarDialog pickerDialog = new ActionBarDialog(activity, layout);
                        pickerDialog.setContentView(layout.getView());
                        // FLAG_SECURE: keep the chat list out of screenshots and recents
                        pickerDialog.getWindow().addFlags(8192);
                        Bundle args = new Bundle();
                        args.putBoolean("onlySelect", true);
                        args.putBoolean("canSelectTopics", true);
                        args.putInt("dialogsType", 3);
                        DialogsActivity dialogsFragment = new DialogsActivity(args);
                        dialogsFragment.setCurrentAccount(account);
                        // Shared between the selection delegate and the dismiss listener
                        boolean[] handled = {false};
                        // Q2 receives an ActionDispatcher built from the account, the activity,
                        // the shared flag, the dialog and onChatSelected. The dismiss listener
                        // gets the same flag together with onPickerClosed, so both sides see
                        // whether a selection was already handled.
                        dialogsFragment.Q2 = new ActionDispatcher(account, activity, handled, pickerDialog, onChatSelected, 0);
                        pickerDialog.setOnDismissListener(new PickerDismissListener(2, layout, handled, onPickerClosed));
                        PresentFragmentParams params = new PresentFragmentParams(dialogsFragment);
                        params.c = true;
                        // If the layout rejects the fragment, onPickerClosed runs at once and
                        // chatPickerDialog ends up null. Otherwise the dialog is shown, stretched
                        // to match its parent in both directions (-1), and the layout is resumed.
                        if (!layout.presentFragment(params)) {
                            onPickerClosed.run();
                            pickerDialog = null;
                        } else {
                            pickerDialog.show();
                            pickerDialog.getWindow().setLayout(-1, -1);
                            layout.onResume();
                        }
                        activity.chatPickerDialog = pickerDialog;
                        return;
                    } else {
                        activity.sending = false;
                        activity.showStatus("Подключите Telegram через защищённый шлюз и повторите отправку.");
                        return;
                    }
                }
                byte[] fileBytes = activity.fileBytes;
                // The send path needs loaded bytes and a non-zero remainingMillis from the
                // downloader; without either, pollTask runs instead.
                if (fileBytes != null && activity.downloader.remainingMillis() != 0L) {
                    // The limit is 16,777,216 bytes (16 × 1024 × 1024), so a file one byte larger
                    // is refused.
                    if (fileBytes.length > 16777216) {
                        activity.sending = false;
                        activity.showStatus("В закрытый чат можно отправить копию до 16 МБ.");
                        return;
                    } else {
                        // The session is looked up in the static pendingCallbacks by slot; when
                        // there is none, nothing is sent.
                        ContactSessionManager session = (ContactSessionManager) KodDelaOfficeActivity.pendingCallbacks.get(activity.slot);
                        if (session == null) {
                            activity.sending = false;
                            activity.showStatus("Откройте Код дела, чтобы выбрать чат.");
                        } else {
                            OfficeSessionTask sendTask = new OfficeSessionTask(5, activity, session);
                            session.runAsync(new SessionTask(3, session, sendTask), new SessionCallback(sendTask, 8));
                        }
                        return;
                    }
                }
                activity.pollTask.run();
                return;
            case 1:
                activity.cancelSend();
                return;
            case 2:
                activity.cancelSend();
                return;
            case 3:
                activity.cancelSend();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
