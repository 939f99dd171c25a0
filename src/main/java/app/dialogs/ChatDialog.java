package app.dialogs;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

import ru.koddela.telegram.demo.R;

/**
 * Asks before acting on a chat (opening it, linking it), or, without a chat, before creating a
 * community; onConfirm runs on the positive button.
 */
public class ChatDialog extends AlertDialog {
    public final TLRPC.Chat chat;
    public final long dialogId;
    public final Runnable onConfirm;

    public ChatDialog(Context context, TLRPC.Chat chat, Runnable onConfirm) {
        this(context, chat, 0L, onConfirm);
    }

    public ChatDialog(Context context, TLRPC.Chat chat, long dialogId, Runnable onConfirm) {
        super(context, 0);
        this.chat = chat;
        this.dialogId = dialogId;
        this.onConfirm = onConfirm;
        title = chat != null ? chat.title : null;
        message = chat != null ? null : "Этот чат станет первым чатом нового сообщества.";
        buttonTexts[0] = LocaleController.getString(chat != null ? R.string.Open : R.string.CommunityCreateButton, null);
        buttonListeners[0] = (dialog, which) -> onConfirm.run();
        buttonTexts[1] = LocaleController.getString(R.string.Cancel, null);
    }
}
