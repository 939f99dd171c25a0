package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.tgnet.tl.TL_iv;

/**
 * What a typed shortcut turns a page row into: the block, its list level and depth, whether the
 * text stays and whether it is only appended. As a row of a list it shows a sub label.
 */
public class PageBlockParams extends TextView {
    public final TL_iv.PageBlock block;
    public final int level;
    public final int depth;
    public final boolean keepText;
    public final boolean appendOnly;

    public PageBlockParams(TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly) {
        this(ApplicationLoader.applicationContext, block, level, depth, keepText, appendOnly);
    }

    public PageBlockParams(Context context, TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly) {
        super(context);
        this.block = block;
        this.level = level;
        this.depth = depth;
        this.keepText = keepText;
        this.appendOnly = appendOnly;
    }

    public void setSubLabel(CharSequence text) {
        setText(text);
    }
}
