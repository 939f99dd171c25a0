package gifts;

import org.telegram.ui.ChatFragment;

import app.gifts.sheets.GiftDetailSheet;

/** Kind 0: once the chat the gift went to is fully shown, the gift sheet closes. */
public final class GiftActionTask implements Runnable {
    public final GiftDetailSheet sheet;
    public final ChatFragment chat;
    public final long dialogId;
    public final int kind;

    public GiftActionTask(GiftDetailSheet sheet, ChatFragment chat, long dialogId, int kind) {
        this.sheet = sheet;
        this.chat = chat;
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (sheet.isShowing()) sheet.dismiss();
    }
}
