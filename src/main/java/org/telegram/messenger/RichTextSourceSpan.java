package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_iv;

/** Marks text built from a rich text, with the level it was built at. */
public class RichTextSourceSpan {
    public final TL_iv.RichText richText;
    public final int level;

    public RichTextSourceSpan(TL_iv.RichText richText, int level) {
        this.richText = richText;
        this.level = level;
    }
}
