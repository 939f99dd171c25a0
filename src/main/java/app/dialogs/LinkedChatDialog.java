package app.dialogs;

import android.content.Context;

import app.community.CommunityDialog;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

/**
 * Offers to add a chat to the tapped community: the chat's title and an "Add chat" button;
 * onConfirm runs when it is pressed. "Открыть" opens the community's sheet instead.
 */
public class LinkedChatDialog extends AlertDialog {
    public final TLRPC.Chat chat;
    public final long dialogId;
    public final Runnable onConfirm;

    public LinkedChatDialog(Context context, TLRPC.Chat chat, long dialogId, Runnable onConfirm) {
        super(context, 0);
        this.chat = chat;
        this.dialogId = dialogId;
        this.onConfirm = onConfirm;
        title = chat.title;
        buttonTexts[0] = LocaleController.getString(R.string.CommunityAddChat, null);
        buttonListeners[0] = (dialog, which) -> onConfirm.run();
        buttonTexts[1] = LocaleController.getString(R.string.Cancel, null);
        buttonTexts[2] = "Открыть";
        buttonListeners[2] = (dialog, which) -> {
            // The screen that shows this dialog shows the sheet once the dialog is gone.
            BaseFragment fragment = LaunchActivity.getLastFragment();
            dismiss();
            fragment.showDialog(new CommunityDialog(fragment, chat.id, dialogId, false));
        };
    }
}
