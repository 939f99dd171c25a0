package org.telegram.ui;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/** Frame for a card-like button or page; kind 14 is a pager page that keeps a 16dp side margin. */
public class CardContainer extends FrameLayout {
    public final int kind;

    public CardContainer(Context context) {
        this(context, 0);
    }

    public CardContainer(Context context, int kind) {
        super(context);
        this.kind = kind;
        if (kind == 14) {
            setPadding(AndroidUtilities.dp(16), 0, AndroidUtilities.dp(16), 0);
        }
    }
}
