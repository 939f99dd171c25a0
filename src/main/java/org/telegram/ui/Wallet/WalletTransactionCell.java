/*
 * Shows one wallet transaction as a fixed 62dp row: an animated diamond tile at the left, a title
 * and optional comment in the middle, and a signed amount at the right. bind() fills the views
 * from a transaction, first unwrapping a WalletTransactionWrapper. bounce, set through
 * applyAnimatorValue, scales the tile at each draw until cancelSpring resets it.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Row of the transaction history: diamond, counterparty, comment and signed amount. */
public final class WalletTransactionCell extends FrameLayout {
    public final int currentAccount;
    public final ThemeResourcesProvider resourcesProvider;
    public final AnimatedTile diamond;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView amountView;
    public TL_wallet.walletTransaction transaction;
    public q1.f_2 spring;
    public float bounce;
    public boolean divider;

    public WalletTransactionCell(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.currentAccount = currentAccount;
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        diamond = new AnimatedTile(40, context, false);
        addView(diamond, new LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40), Gravity.START | Gravity.CENTER_VERTICAL));
        ((LayoutParams) diamond.getLayoutParams()).leftMargin = AndroidUtilities.dp(14);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // 68dp is the tile's 14dp margin plus its 40dp width plus a 14dp gap; the 110dp on the
        // right is kept clear for the amount.
        textsParams.leftMargin = AndroidUtilities.dp(68);
        textsParams.rightMargin = AndroidUtilities.dp(110);
        addView(texts, textsParams);
        titleView = new TextView(context);
        titleView.setTextSize(1, 15);
        titleView.setSingleLine(true);
        // Cut in the middle so an address keeps both its start and its end visible.
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        texts.addView(titleView);
        subtitleView = new TextView(context);
        subtitleView.setTextSize(1, 13);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(subtitleView);
        amountView = new TextView(context);
        amountView.setTextSize(1, 15);
        LayoutParams amountParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        amountParams.rightMargin = AndroidUtilities.dp(16);
        addView(amountView, amountParams);
    }

    public static void applyAnimatorValue(WalletTransactionCell cell, ValueAnimator animator) {
        // The animator must produce a Float; the redraw lets dispatchDraw apply the new scale.
        cell.bounce = (float) animator.getAnimatedValue();
        cell.invalidate();
    }

    public final void bind(TL_wallet.walletTransaction transaction, UniqueNameShortener shortener, boolean divider) {
        this.transaction = transaction;
        this.divider = divider;
        // Display fields come from the wrapped transaction, while the transaction field keeps what
        // was passed in.
        TL_wallet.walletTransaction shown = transaction instanceof WalletTransactionWrapper ? ((WalletTransactionWrapper) transaction).transaction : transaction;
        String address = shown.peer != null ? shown.peer.address : null;
        String title;
        // Title priority is the NFT name, then the shortener's form of the peer address, then
        // formatAddress, which also receives a null address when there is no peer.
        if (shown.nft != null && !TextUtils.isEmpty(shown.nft.name)) {
            title = shown.nft.name;
        } else if (shortener != null && address != null) {
            title = shortener.shorten(address);
        } else {
            title = RequestSender.formatAddress(address);
        }
        titleView.setText(title);
        titleView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        // Encrypted comments are never shown as text; GONE rather than INVISIBLE lets the title
        // center on its own.
        boolean hideComment = shown.comment_encrypted || TextUtils.isEmpty(shown.comment);
        subtitleView.setText(hideComment ? null : shown.comment);
        subtitleView.setVisibility(hideComment ? GONE : VISIBLE);
        subtitleView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        // The sign comes from incoming, not from amount: -5 incoming is formatted as 5, and 5
        // outgoing as -5. NFT transfers show no amount.
        amountView.setText(shown.nft != null ? null : WalletAccount.formatDecimal(shown.incoming ? Math.abs(shown.amount) : -Math.abs(shown.amount), true));
        // Failed takes precedence, so a failed incoming transfer is gray, not green.
        amountView.setTextColor(shown.failed ? Theme.getColor(Theme.key_secondaryText, resourcesProvider) : shown.incoming ? 0xFF34C759 : Theme.getColor(Theme.key_primaryText, resourcesProvider));
        setDiamondVisible(true);
        // Preview transactions show the tile at half opacity.
        diamond.setAlpha(shown.preview ? 0.5f : 1f);
        invalidate();
    }

    public final AnimatedTile getPendingDiamond() {
        return diamond;
    }

    public final void setDiamondVisible(boolean visible) {
        diamond.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void cancelSpring() {
        if (spring != null) {
            // Calls d() on the current spring and drops it; bounce goes to 0, so the next draw
            // scales the tile back to 1.
            spring.d();
            spring = null;
        }
        bounce = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is made exact at the parent's size, and height is fixed at 62dp.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(62), MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Scale is set before the children draw, so it takes effect this frame: bounce 1 gives
        // 1.12 and bounce 0 gives 1.
        float scale = 1f + 0.12f * bounce;
        diamond.setScaleX(scale);
        diamond.setScaleY(scale);
        super.dispatchDraw(canvas);
        if (divider) {
            // Draws a one-pixel line along the bottom edge, starting at 68dp to line up with the
            // text column.
            canvas.drawRect(AndroidUtilities.dp(68), getHeight() - 1, getWidth(), getHeight(), Theme.dividerPaint);
        }
    }
}
