/*
 * Deletes an atomic block plus the range that findBlockRangeEnd gives for it, as one edit-history
 * step. It adds an empty paragraph if the list ends up empty, refreshes the adapter, and posts a
 * PageItemTask for the preceding block when that block is editable.
 */
package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

/**
 * Removes a block together with the range of blocks that belong to it; the
 * page always keeps at least one block.
 */
public final class BlockRemover
{
    public final InstantPageActivity page;

    public BlockRemover(InstantPageActivity page)
    {
        this.page = page;
    }

    public void removeBlock(PageItem item)
    {
        final InstantPageActivity p = page;
        final ArrayList<PageItem> blocks = p.items;

        int index = blocks.indexOf(item);
        if (index < 0 || !InstantPageActivity.isAtomicBlock(item))
            return;

        int removeEnd = p.findBlockRangeEnd(index);

        // Clamping means a range end past the list removes everything through the last block.
        if (removeEnd >= blocks.size())
            removeEnd = blocks.size() - 1;

        EditHistory h = p.editHistory;
        if (h != null)
            h.commitNow();

        // Removing from the end backwards leaves the lower indices unshifted while deleting.
        for (int i = removeEnd; i >= index; i--)
        {
            blocks.remove(i);
        }

        PageItem last = (index > 0) ? blocks.get(index - 1) : null;
        // The preceding block stays the follow-up target only if it is clean, not atomic and
        // focusable. Example: after indices 3 to 5 are removed, the block at 2 is the candidate.
        if (last == null
                || last.dirty
                || InstantPageActivity.isAtomicBlock(last)
                || InstantPageActivity.isUnfocusableBlock(last.block))
        {
            last = null;
        }

        if (blocks.isEmpty())
        {
            last = new PageItem(
                    new TL_iv.pageBlockParagraph(), 0, 0);
            blocks.add(last);
        }

        p.adapter.update(false);

        h = p.editHistory;
        if (h != null)
            h.forceCommit();

        if (last != null)
        {
            p.post(new PageItemTask(
                    p, last, 22));
        }
    }
}
