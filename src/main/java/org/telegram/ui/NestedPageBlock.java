package org.telegram.ui;

import org.telegram.tgnet.tl.TL_iv;

/** A block shown inside another (a), e.g. an item of a details block; b is the block itself. */
public class NestedPageBlock extends TL_iv.PageBlock {
    public final TL_iv.PageBlock a;
    public final TL_iv.PageBlock b;

    public NestedPageBlock(TL_iv.PageBlock parent, TL_iv.PageBlock block) {
        a = parent;
        b = block;
    }
}
