package org.telegram.messenger;

import android.graphics.Rect;

import org.telegram.ui.ActionBar.Theme;

/** The reasoning shown before an answer, in the secondary colour. */
public class ThinkingBlockItem extends TextBlockItem {
    public ThinkingBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, CharSequence text) {
        super(owner, padding, maxWidth, text);
        textLayout.colorKey = Theme.key_secondaryText;
        setPaddings(AndroidUtilities.dp(4), AndroidUtilities.dp(8));
    }
}
