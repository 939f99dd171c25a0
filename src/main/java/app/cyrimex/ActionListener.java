/*
 * One listener object serves several callers. Each callback returns at once unless kind matches,
 * so a kind reacts only through the interface its caller uses: clicks for 29, a() for 0 and 26,
 * and onResult() for 2. target is cast to the type that kind expects.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.ValueReceiver;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

import app.sharelink.StickerPickerView;

/**
 * By kind: 0 loads a composed message into the editor sheet, 2 inserts a formula typed in, 26 keeps
 * the restricted emoji set once it has loaded (or notes that it failed), 29 opens or closes the
 * details block of a title row.
 */
public final class ActionListener implements View.OnClickListener, ValueReceiver, ResultReceiver {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind != 29) return;
        RichTextRowView row = (RichTextRowView) target;
        // A tap does nothing unless the row shows a details block and is attached to a page
        // through blockRemover.
        if (row.row == null || !(row.row.block instanceof TL_iv.pageBlockDetails) || row.blockRemover == null) return;
        InstantPageActivity page = row.blockRemover.page;
        // commitNow before the toggle and forceCommit after it bracket the change in the edit
        // history, and the content-changed callback runs last.
        page.editHistory.commitNow();
        TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) row.row.block;
        details.open = !details.open;
        row.arrowDrawable.setAnimationProgress(details.open ? 1f : 0f, true);
        page.refreshItems();
        page.editHistory.forceCommit();
        page.editorCallbacks.onContentChanged();
    }

    @Override
    public void a(Object result) {
        if (kind == 0) {
            if (result instanceof TL_iv.RichMessage) ((PageActionsHolder) target).dialogHolder.pageEditor.setMessage((TL_iv.RichMessage) result);
        } else if (kind == 26) {
            StickerPickerView view = (StickerPickerView) target;
            // Kind 26 applies the result on the UI thread; kind 0 sets the message on whatever
            // thread calls a().
            AndroidUtilities.runOnUIThread(() -> {
                // A set without documents counts as a failure, the same as a missing or other
                // result; either way the sections reload.
                if (result instanceof TLRPC.TL_messages_stickerSet && ((TLRPC.TL_messages_stickerSet) result).documents != null) {
                    view.restrictedStickerSet = (TLRPC.TL_messages_stickerSet) result;
                } else {
                    view.restrictedFailed = true;
                }
                view.reloadSections();
            });
        }
    }

    @Override
    public void onResult(Object text) {
        if (kind != 2 || !(text instanceof String)) return;
        InstantPageActivity page = (InstantPageActivity) target;
        TL_iv.pageBlockMath math = new TL_iv.pageBlockMath();
        math.source = ((String) text).trim();
        // Text that is blank after trimming adds no block.
        if (math.source.isEmpty()) return;
        // The formula goes after pendingItem if one was set, else after the current item, and the
        // last argument is true only in the second case; pendingItem is then cleared so the next
        // formula does not reuse it.
        page.insertBlock(page.pendingItem != null ? page.pendingItem : page.getCurrentItem(), math, 0, 0, false, page.pendingItem == null);
        page.pendingItem = null;
    }
}
