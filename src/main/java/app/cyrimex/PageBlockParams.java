package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/**
 * A block change recognised from typed text: the new block, its list level and depth, whether the
 * typed text is kept, and whether the block is only appended after the current one.
 */
public final class PageBlockParams {
    public final TL_iv.PageBlock block;
    public final int level;
    public final int depth;
    public final boolean keepText;
    public final boolean appendOnly;

    public PageBlockParams(TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly) {
        this.block = block;
        this.level = level;
        this.depth = depth;
        this.keepText = keepText;
        this.appendOnly = appendOnly;
    }
}
