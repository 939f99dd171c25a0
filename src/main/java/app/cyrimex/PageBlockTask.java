/*
 * Runnable that applies one deferred change to a page block through the InstantPageActivity held
 * by a DialogHolder. Mode 0 rebinds a visible ProfileLoader view and otherwise refreshes the
 * adapter. Modes 1 to 4 set block styles 0 to 3. Modes 5 and 8 replace the block with a new
 * paragraph or preformatted block, and any other mode with a footer. Modes 6 and 7 apply an empty
 * blockquote or pullquote.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.tl.TL_iv;

public final class PageBlockTask implements Runnable
{
    public final int mode;
    public final DialogHolder holder;
    public final PageItem item;

    public PageBlockTask(DialogHolder holder, PageItem item, int mode)
    {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
            {
                final InstantPageActivity p = holder.activity;
                View targetView = p.findViewForItem(item);

                if (targetView instanceof ProfileLoader)
                {
                    ProfileLoader mapLayout = (ProfileLoader) targetView;
                    mapLayout.bind(item, p.getMapDelegate());
                }
                else
                {
                    // Any view for the item that is not a ProfileLoader leads to a full adapter
                    // update instead of a rebind.
                    p.adapter.update(false);
                }
                break;
            }
            case 1: holder.activity.setBlockStyle(item, 0);
                break;
            case 2: holder.activity.setBlockStyle(item, 1);
                break;
            case 3: holder.activity.setBlockStyle(item, 2);
                break;
            case 4: holder.activity.setBlockStyle(item, 3);
                break;
            case 5: holder.activity.replaceBlock(item, new TL_iv.pageBlockParagraph());
                break;
            case 6:
            {
                // Quote blocks get a textEmpty caption before applyBlock, unlike the blocks passed
                // to replaceBlock.
                final TL_iv.pageBlockBlockquote b = new TL_iv.pageBlockBlockquote();
                b.caption = new TL_iv.textEmpty();
                holder.activity.applyBlock(item, b, 0, 0, false, false);
                break;
            }
            case 7:
            {
                final TL_iv.pageBlockPullquote b = new TL_iv.pageBlockPullquote();
                b.caption = new TL_iv.textEmpty();
                holder.activity.applyBlock(item, b, 0, 0, false, false);
                break;
            }
            case 8: holder.activity.replaceBlock(item, new TL_iv.pageBlockPreformatted());
                break;
            default: holder.activity.replaceBlock(item, new TL_iv.pageBlockFooter());
                break;
        }
    }
}
