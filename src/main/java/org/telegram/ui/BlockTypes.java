/*
 * Tells whether a page block is a heading of any of the six levels.
 */
package org.telegram.ui;

import org.telegram.tgnet.tl.TL_iv;

/** Kinds of page blocks. */
public class BlockTypes {
    public static boolean isHeading(TL_iv.PageBlock block) {
        // Gives false for null and for any other block type.
        return block instanceof TL_iv.pageBlockHeading1 || block instanceof TL_iv.pageBlockHeading2
                || block instanceof TL_iv.pageBlockHeading3 || block instanceof TL_iv.pageBlockHeading4
                || block instanceof TL_iv.pageBlockHeading5 || block instanceof TL_iv.pageBlockHeading6;
    }
}
