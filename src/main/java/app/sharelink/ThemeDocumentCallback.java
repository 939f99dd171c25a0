package app.sharelink;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.CustomEmojiCallback;

import app.ui3.TaskRunnable;

/**
 * Hands a picked document to the theme picker on the UI thread.
 */
public final class ThemeDocumentCallback implements CustomEmojiCallback {
    public final StickerPickerView owner;

    public ThemeDocumentCallback(StickerPickerView o) {
        owner = o;
    }

    @Override
    public void a(TLRPC.Document doc) {
        // Posted to the UI thread instead of run inline, so the picker is updated there whichever
        // thread calls this.
        AndroidUtilities.runOnUIThread(new TaskRunnable(29, owner, doc));
    }
}
