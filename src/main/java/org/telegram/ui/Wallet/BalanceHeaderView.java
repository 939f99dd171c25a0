package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * Space in the home list: kind 1 holds the place of the card, which is drawn above the list; kind
 * 0 fills the bottom of the intro so the hint under it has room.
 */
public final class BalanceHeaderView extends View {
    public final WalletHomeFragment fragment;
    public final int kind;

    public BalanceHeaderView(WalletHomeFragment fragment, Context context, int kind) {
        super(context);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (kind == 1) {
            View card = fragment.cardView;
            height = card != null && card.getMeasuredHeight() > 0 ? card.getMeasuredHeight() : AndroidUtilities.dp(208);
        } else {
            height = AndroidUtilities.dp(72);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (kind == 1) {
            fragment.updateCardPosition();
        }
    }
}
