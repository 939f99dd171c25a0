/*
 * Maps the buttons of a page-editing toolbar to actions on PageActionsHolder's DialogHolder and
 * its pageEditor. The action number chosen at construction selects the case in onClick. Cases
 * cover adding blocks, menus, formatting, media, links, previewing, sending, undo/redo, AI
 * composition and extra options.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;

import app.dispatch.RichMessageCallback;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.RichMessagePreviewSheet;

public final class PageActionClickListener implements View.OnClickListener {
    public final int action;
    public final PageActionsHolder holder;

    public PageActionClickListener(PageActionsHolder pageActionsHolder, int i) {
        this.action = i;
        this.holder = pageActionsHolder;
    }

    @Override
    public final void onClick(View view) {
        PageActionsHolder pageActionsHolder = this.holder;
        switch (this.action) {
            case 0:
                DialogHolder addHolder = pageActionsHolder.dialogHolder;
                addHolder.pageEditor.onAddClick();
                // The buttons are refreshed after an add, because adding can change which ones
                // apply.
                addHolder.updateButtons();
                return;
            case 1:
                pageActionsHolder.dialogHolder.pageEditor.onMenuClick(view);
                return;
            case 2:
                pageActionsHolder.dialogHolder.pageEditor.onFormatClick();
                return;
            case 3:
                DialogHolder mediaHolder = pageActionsHolder.dialogHolder;
                mediaHolder.pageEditor.onMediaClick();
                return;
            case 4:
                DialogHolder linkHolder = pageActionsHolder.dialogHolder;
                linkHolder.pageEditor.onLinkClick();
                return;
            case 5:
                DialogHolder previewHolder = pageActionsHolder.dialogHolder;
                // Preview needs a provider; with none, or when the built message has no blocks,
                // nothing opens.
                RichMessageProvider provider = previewHolder.pageEditor.getRichMessageProvider();
                if (provider != null) {
                    TL_iv.RichMessage message = provider.buildMessage();
                    if (message.blocks.isEmpty()) {
                        return;
                    }
                    RichMessagePreviewSheet previewSheet = new RichMessagePreviewSheet(previewHolder.getContext(), previewHolder.resourcesProvider);
                    previewSheet.s1(message);
                    // The sheet gets a RichMessageCallback wrapping the same provider, with code
                    // 29.
                    previewSheet.q2 = new RichMessageCallback(provider, 29);
                    previewSheet.show();
                    return;
                }
                return;
            case 6:
                DialogHolder sendHolder = pageActionsHolder.dialogHolder;
                // Sends with fixed arguments: true, zeros and false.
                sendHolder.submit(true, 0, 0, 0L, false);
                return;
            case 7:
                // Case 7 redoes and case 8 undoes. Either one does nothing when the editor has no
                // edit history.
                EditHistory redoHistory = pageActionsHolder.dialogHolder.pageEditor.editHistory;
                if (redoHistory != null) {
                    redoHistory.redo();
                    return;
                }
                return;
            case 8:
                EditHistory undoHistory = pageActionsHolder.dialogHolder.pageEditor.editHistory;
                if (undoHistory != null) {
                    undoHistory.undo();
                    return;
                }
                return;
            case 9:
                DialogHolder composeHolder = pageActionsHolder.dialogHolder;
                Context context = composeHolder.getContext();
                int account = composeHolder.currentAccount;
                // Opens a RichTextSheet for the holder's account, with an ActionListener bound
                // back to this holder.
                new RichTextSheet(account, context, new ActionListener(pageActionsHolder, 0), composeHolder.resourcesProvider).show();
                return;
            case 10:
                DialogHolder.showMoreOptions(pageActionsHolder.dialogHolder);
                return;
            default:
                // Any action number not listed above (negative or 11 and up) clears pendingBlock
                // and updates the panel with 90 and 0.
                DialogHolder panelHolder = pageActionsHolder.dialogHolder;
                panelHolder.pageEditor.pendingBlock = null;
                DialogHolder.updatePanel(panelHolder, 90, 0);
                return;
        }
    }
}
