package app.cyrimex;

import org.telegram.tgnet.tl.TL_iv;

/**
 * Spacing around page blocks and the per-block actions of the editor, as a block row asks them.
 */
public interface Sentinel {
    int getTopSpacing(PageItem item);

    int getBottomSpacing(PageItem item);

    void handleAction(PageItem item, int action);

    void setBlock(PageItem item, TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly);
}
