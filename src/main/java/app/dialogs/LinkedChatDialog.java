package app.dialogs;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

import ru.koddela.telegram.demo.R;

/**
 * Offers to add a chat to the tapped community: the chat's title and an "Add chat" button;
 * onConfirm runs when it is pressed.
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
    }
}
