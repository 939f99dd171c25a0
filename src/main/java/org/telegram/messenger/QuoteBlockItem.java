package org.telegram.messenger;

import android.graphics.Rect;
import android.text.Layout;

/** A quote: its text and caption; the quote's background is drawn by the layout's quote ranges. */
public class QuoteBlockItem extends CaptionedTextBlockItem {
    public QuoteBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text, CharSequence caption, Layout.Alignment alignment) {
        super(owner, padding, maxWidth, text, caption, alignment);
    }
}
