package org.telegram.ui;

import org.telegram.tgnet.tl.TL_iv;

/** One article (b) of a related-articles block (a), listed as a row of its own. */
public class RelatedArticleBlock extends TL_iv.PageBlock {
    public final TL_iv.pageBlockRelatedArticles a;
    public final int b;

    public RelatedArticleBlock(TL_iv.pageBlockRelatedArticles block, int index) {
        a = block;
        b = index;
    }
}
