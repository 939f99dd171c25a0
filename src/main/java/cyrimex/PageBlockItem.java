package cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/**
 * A block of the page being edited, with the text typed into it and whether it changed.
 */
public final class PageBlockItem {
    public final TL_iv.PageBlock block;
    public CharSequence text;
    public boolean changed;

    public PageBlockItem(TL_iv.PageBlock block) {
        this.block = block;
    }
}
