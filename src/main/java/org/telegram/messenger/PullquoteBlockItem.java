package org.telegram.messenger;

import android.graphics.Rect;
import android.text.Layout;

/** A pull quote: centred text and caption; the layout draws its box and quote marks. */
public class PullquoteBlockItem extends CaptionedTextBlockItem {
    public PullquoteBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text, CharSequence caption, Layout.Alignment alignment) {
        super(owner, padding, maxWidth, text, caption, alignment);
    }
}
