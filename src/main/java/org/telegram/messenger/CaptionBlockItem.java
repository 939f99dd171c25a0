package org.telegram.messenger;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.ui.ActionBar.Theme;

/** The caption of a media block and its credit line, in the secondary colour. */
public class CaptionBlockItem extends CaptionedTextBlockItem {
    public CaptionBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text, CharSequence credit) {
        super(owner, new Rect(padding.left, AndroidUtilities.dp(4), padding.right, AndroidUtilities.dp(6)), maxWidth, text, credit, Layout.Alignment.ALIGN_NORMAL);
        textCell.colorKey = Theme.key_secondaryText;
    }
}
