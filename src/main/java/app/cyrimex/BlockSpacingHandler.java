/*
 * Supplies the editor's vertical spacing around each page block and runs per-block actions and
 * block-type changes on the InstantPageActivity it holds. Spacing depends only on the level of the
 * neighbouring block. Most actions first empty the block's text inside one edit-history step, then
 * go to a menu callback, a dialog or the block options. setBlock handles quote blocks in place and
 * passes every other block type to insertBlock.
 */
package app.cyrimex;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_iv;

/**
 * Spacing around page blocks and the per-block actions of the editor.
 */
public final class BlockSpacingHandler implements Sentinel
{
    public final InstantPageActivity page;

    public BlockSpacingHandler(InstantPageActivity page)
    {
        this.page = page;
    }

    @Override
    public int getTopSpacing(PageItem item)
    {
        final InstantPageActivity p = page;
        ArrayList<PageItem> blocks = p.items;

        int i = blocks.indexOf(item);
        // Top spacing is 11dp, or 5dp when the following block has a level above 0. The last
        // block, or an item not found in the list, gets 11dp.
        float vpad = 11;

        if (i >= 0 && i + 1 < blocks.size())
        {
            PageItem next = blocks.get(i + 1);
            if (next.level > 0)
            {
                vpad = 5;
            }
        }

        return AndroidUtilities.dp(vpad);
    }

    @Override
    public int getBottomSpacing(PageItem item)
    {
        final InstantPageActivity p = page;
        ArrayList<PageItem> blocks = p.items;

        int i = blocks.indexOf(item);
        // Bottom spacing is 8dp, or 2dp when the preceding block has a level above 0. The first
        // block, or an item not found (index -1), keeps 8dp.
        float vpad = 8;

        if (i > 0)
        {
            PageItem prev = blocks.get(i - 1);
            if (prev.level > 0)
            {
                vpad = 2;
            }
        }

        return AndroidUtilities.dp(vpad);
    }

    @Override
    public void handleAction(PageItem item, int action)
    {
        InstantPageActivity p = page;
        EditorCallbacks c = p.editorCallbacks;

        // A new button row is inserted as a block of its own.
        if (action == 7)
        {
            TL_iv.pageBlockButtonRow b = new TL_iv.pageBlockButtonRow();
            p.insertBlock(item, b, 0, 0, false, false);
            return;
        }

        // Every action except 7 records item as pending and clears any pending target before the
        // text is emptied.
        p.pendingTarget = null;
        p.pendingItem = item;

        EditHistory h = p.editHistory;
        // commitNow before and forceCommit after bracket the text clearing, so it is recorded as
        // one edit.
        if (h != null)
            h.commitNow();

        if (item != null)
        {
            BlockEditor.setText(item.block, "");

            // Only the model is cleared when the view found for the item is not a BlockEditor.
            View view = p.findViewForItem(item);

            if (view instanceof BlockEditor)
            {
                BlockEditor editor = (BlockEditor) view;
                editor.getEditText().setTextSilently("");
            }
        }

        h = p.editHistory;
        if (h != null)
            h.forceCommit();

        // Action 1 selects menu item 3 and action 2 selects 6. Actions 4 and 5 both select 1.
        // Action 3 opens a dialog with an ActionListener in mode 2, and 6 opens the block options.
        // Any other value stops after the text has been cleared.
        switch (action)
        {
            case 1: c.onMenuItemSelected(3);
                return;
            case 2: c.onMenuItemSelected(6);
                return;

            case 3:
                DialogHolder.show(p.getContext(),
                        "", new ActionListener(
                                p, 2), p.resourcesProvider);
                return;

            case 4:
            case 5: c.onMenuItemSelected(1);
                return;

            case 6: p.openBlockOptions();
                return;
        }
    }

    @Override
    public void setBlock(PageItem item, TL_iv.PageBlock block,
                         int podcastOrTitle, int webpage, boolean clear, boolean button)
    {
        final boolean blockQuote = (block instanceof TL_iv.pageBlockBlockquote);

        // Turning a block into a quote toggles it: a plain block becomes an
        // empty quote, a quote is turned back into a paragraph.
        InstantPageActivity p = page;

        if (blockQuote)
        {
            // Without an item the current one is used; if there is none, nothing happens.
            if (item == null) item = p.getCurrentItem();
            if (item == null) return;

            ArrayList<Long> oldIds = item.mergedIds;
            // Blocks that are not in the list, are atomic or are dirty are left unchanged.
            if (p.items.indexOf(item) < 0 || InstantPageActivity.isAtomicBlock(item) || item.dirty) return;

            EditHistory h = p.editHistory;
            if (h != null) h.commitNow();

            // pair is true only when the item has no merged ids and its block has no text; only
            // then does the block become an empty quote.
            boolean pair = oldIds.isEmpty() && !BlockEditor.hasText(item.block);

            if (pair)
            {
                TL_iv.pageBlockBlockquote v = new TL_iv.pageBlockBlockquote();
                v.caption = new TL_iv.textEmpty();
                item.block = v;
            }
            else
            {
                // Example: a block with text and no merged ids gives pair false. Its rich text is
                // cached under a fresh id, that id and a second fresh id are appended to
                // mergedIds, and the block becomes a paragraph.
                if (BlockEditor.hasText(item.block))
                {
                    long id = IdGenerator.next();

                    TL_iv.RichText old = BlockEditor.getRichText(item.block);

                    // Empty or textEmpty rich text is not cached, but its id is still appended.
                    if (old != null && !(old instanceof TL_iv.textEmpty))
                        p.richTextCache.put(id, old);

                    oldIds.add(id);
                }

                item.block = new TL_iv.pageBlockParagraph();

                // This second id is added in every non-pair case, so mergedIds grows by one or two
                // entries.
                long defId = IdGenerator.next();
                oldIds.add(defId);
            }

            p.refreshItems();

            // When an empty quote is made while a RichEditText has focus, the focused editor is
            // rebound and the item focused directly. The adapter update and the posted
            // BlockItemTask are skipped in that case.
            if (pair && p.findFocus() instanceof RichEditText)
            {
                p.rebindFocusedEditor();

                h = p.editHistory;
                if (h != null) h.forceCommit();

                p.focusItem(item);
                return;
            }

            p.adapter.update(false);

            h = p.editHistory;
            if (h != null) h.forceCommit();

            p.post(new BlockItemTask(p, item, 5));
            return;
        }

        p.insertBlock(item, block, podcastOrTitle,
                webpage, clear, button);
    }
}
