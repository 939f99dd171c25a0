package app.dialogs;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

import ru.koddela.telegram.demo.R;

/**
 * Shows a chat linked to a community and offers to remove the link; onRemove runs on confirm.
 */
public class LinkedChatDialog extends AlertDialog {
    public final TLRPC.Chat chat;
    public final long dialogId;
    public final Runnable onRemove;

    public LinkedChatDialog(Context context, TLRPC.Chat chat, long dialogId, Runnable onRemove) {
        super(context, 0);
        this.chat = chat;
        this.dialogId = dialogId;
        this.onRemove = onRemove;
        title = chat.title;
        positiveDestructive = true;
        buttonTexts[0] = LocaleController.getString(R.string.Delete, null);
        buttonListeners[0] = (dialog, which) -> onRemove.run();
        buttonTexts[1] = LocaleController.getString(R.string.Cancel, null);
    }
}
