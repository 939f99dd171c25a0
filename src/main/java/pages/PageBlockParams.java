package pages;

import org.telegram.tgnet.tl.TL_iv;

/**
 * What a typed shortcut turns a page block into: the new block and its type, alignment, width and
 * caption, or its nesting (level, depth) and how the typed text is kept.
 */
public final class PageBlockParams {
    public TL_iv.PageBlock block;
    public int type;
    public int align;
    public boolean fullWidth;
    public boolean caption;
    public int level;
    public int depth;
    public boolean keepText;
    public boolean appendOnly;
}
