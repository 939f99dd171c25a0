package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/** Scrolling page of a wallet sheet; its content sits at the bottom while it is shorter. */
public final class WalletPageScrollView extends ScrollView implements WalletPage {
    public final FrameLayout contentView;

    public WalletPageScrollView(Context context) {
        super(context);
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public final FrameLayout getContent() {
        return contentView;
    }
}
