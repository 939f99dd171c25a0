package org.telegram.ui;

import org.telegram.tgnet.tl.TL_iv;

/** A block shown inside another (a), e.g. an item of a details block; b is the block itself. */
public class w3_2 extends TL_iv.PageBlock {
    public final TL_iv.PageBlock a;
    public final TL_iv.PageBlock b;

    public w3_2(TL_iv.PageBlock parent, TL_iv.PageBlock block) {
        a = parent;
        b = block;
    }
}
