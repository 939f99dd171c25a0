/*
 * Lays out a full-screen wallet card sheet: an action button near the bottom, a balance label near
 * the top, the card between them, and two full-size overlay children. Measuring fits the card into
 * the space left after the insets, the label and the bottom room, narrowing the card when its
 * natural height is too tall. Layout places children from the sheet's cardStyle insets and then
 * applies the sheet's transition and progress state. While the sheet's contentOffset is positive,
 * the card is drawn through a layer with the scratch buffer's fade drawn over it near that offset.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import layout.LayoutUtils;

import org.telegram.messenger.AndroidUtilities;

import transitions.TransitionHelper;

public class SheetShadowLayout extends FrameLayout {

    public SheetShadowLayout(WalletCardDialog sheet, Context ctx) {
        super(ctx);
        this.sheet = sheet;
    }

    public final WalletCardDialog sheet;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        final var card = sheet.walletCard;
        final var s = sheet.cardStyle;
        // Clamping to at least 1 px means large insets or narrow screens never produce a zero or
        // negative measure size.
        final var innerWidth = Math.max(1, width - s.start - s.end);
        final var buttonWidth = Math.max(1, innerWidth - AndroidUtilities.dp(24));
        final var buttonHeightSpec = MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(60), MeasureSpec.EXACTLY);
        sheet.actionButton.measure(
            MeasureSpec.makeMeasureSpec(buttonWidth, MeasureSpec.AT_MOST),
            buttonHeightSpec
        );

        final var label = sheet.balanceText;
        label.measure(
            MeasureSpec.makeMeasureSpec(Math.max(1, innerWidth - AndroidUtilities.dp(48)), MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        );

        final var maxCardWidth = Math.min(AndroidUtilities.dp(420), Math.max(1, innerWidth - AndroidUtilities.dp(24)));
        final var bottomSpace = s.bottom + AndroidUtilities.dp(sheet.hasCard() ? 120 : 48);
        final var labelHeight = label.getVisibility() == VISIBLE ? AndroidUtilities.dp(12) + label.getMeasuredHeight() : 0;
        final var maxCardHeight = Math.max(1, height - Math.max(s.top, AndroidUtilities.statusBarHeight) - bottomSpace - labelHeight);
        card.measure(MeasureSpec.makeMeasureSpec(maxCardWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Example: a width limit of 1000, horizontal and vertical padding of 40 each, a measured
        // height of 1240 and a limit of 840 give available 800, content 1200 and fitted 960. The
        // scaled width is round(800 * 960 / 1200) = 640, so the card is remeasured 680 wide.
        if (card.getMeasuredHeight() > maxCardHeight) {
            // Shrink the card width so that its scaled height fits into the free space
            final var horizontalPadding = card.getPaddingLeft() + card.getPaddingRight();
            final var verticalPadding = card.getPaddingTop() + card.getPaddingBottom();
            final var availableHeight = Math.max(0, maxCardHeight - verticalPadding);
            final var maxContentHeight = Math.max(1, card.getMeasuredHeight() - verticalPadding);
            final var fittedWidth = maxCardWidth - horizontalPadding;
            final var scaledWidth = Math.round((float) (availableHeight * fittedWidth) / maxContentHeight);
            final var cardWidth = Math.max(1, horizontalPadding + scaledWidth);
            card.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        sheet.cardInfo.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        sheet.blurView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final var label = sheet.balanceText;
        final var button = sheet.actionButton;
        final var card = sheet.walletCard;
        getLocationOnScreen(sheet.screenLocation);
        final var topInset = sheet.cardStyle.start;
        final var sideInset = sheet.cardStyle.end;
        final var horizontalInset = sideInset;
        final var centered = LayoutUtils.centerX(getWidth() - topInset, horizontalInset, 2, topInset);
        final var buttonBottom = 16;
        // With no card the button height counts as 0, so buttonY sits 16 dp above the bottom
        // inset.
        final var buttonHeight = sheet.hasCard() ? button.getMeasuredHeight() : 0;
        final var buttonY = getHeight() - sheet.cardStyle.bottom - AndroidUtilities.dp(buttonBottom) - buttonHeight;
        // Left is the center minus half the width and right is the center plus half rounded up, so
        // odd widths keep their size. For example, width 101 at center 500 spans 450 to 551.
        button.layout(
            centered - button.getMeasuredWidth() / 2,
            buttonY,
            centered + (button.getMeasuredWidth() + 1) / 2,
            buttonY + button.getMeasuredHeight()
        );

        final var topY = Math.max(sheet.cardStyle.top, AndroidUtilities.statusBarHeight) + AndroidUtilities.dp(36);
        label.layout(
            centered - label.getMeasuredWidth() / 2,
            topY,
            centered + (label.getMeasuredWidth() + 1) / 2,
            topY + label.getMeasuredHeight()
        );

        sheet.updateTitleColor();
        final var spacingTop = Math.max(sheet.cardStyle.top, AndroidUtilities.statusBarHeight) + AndroidUtilities.dp(24);
        int defaultTop = spacingTop + (label.getVisibility() == VISIBLE ? AndroidUtilities.dp(12) + label.getMeasuredHeight() : 0);
        // The card is centered vertically but kept between the label area and 24 dp above the
        // button, with the label area winning. With height 2000, card 800, base 300, button at
        // 1800 and 24 dp as 72 px, the result is max(300, min(928, 600)) = 600. A 1400 px card
        // gives 300.
        defaultTop = Math.max(defaultTop, Math.min(Math.max(defaultTop, buttonY - AndroidUtilities.dp(24) - card.getMeasuredHeight()), (getHeight() - card.getMeasuredHeight()) / 2));
        card.layout(
            centered - card.getMeasuredWidth() / 2,
            defaultTop,
            centered - card.getMeasuredWidth() / 2 + card.getMeasuredWidth(),
            defaultTop + card.getMeasuredHeight()
        );

        sheet.cardInfo.layout(0, 0, getWidth(), getHeight());
        sheet.blurView.layout(0, 0, getWidth(), getHeight());

        // This runs after all children are placed, so the transition and progress adjustments act
        // on their final positions.
        TransitionHelper.apply(sheet.transitionState, this);
        sheet.applyProgressLayout();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        final var card = sheet.walletCard;

        if (child != card || sheet.contentOffset <= 0.0f) {
            return super.drawChild(canvas, child, drawingTime);
        }

        // Maps the card's local rect through its transform matrix so scale and rotation are
        // included, then moves it into parent coordinates and grows it by 4 dp on each side.
        sheet.targetBounds.set(0.0f, 0.0f, card.getWidth(), sheet.walletCard.getHeight());
        sheet.walletCard.getMatrix().mapRect(sheet.targetBounds);
        sheet.targetBounds.offset(sheet.walletCard.getLeft(), sheet.walletCard.getTop());
        sheet.targetBounds.inset(-AndroidUtilities.dp(4), -AndroidUtilities.dp(4));

        // The card draws normally when its top is at least 28 dp below the offset or it lies fully
        // off this layout. On the other path, intersect also clips targetBounds to this layout's
        // size.
        if (sheet.targetBounds.top >= sheet.contentOffset + AndroidUtilities.dp(28) || !sheet.targetBounds.intersect(0.0f, 0.0f, getWidth(), getHeight())) {
            return super.drawChild(canvas, child, drawingTime);
        }

        final var shadowDepth = AndroidUtilities.dp(28);
        // Drawing the card and both fades into one layer limits them to the card's bounds until
        // restoreToCount merges the result back.
        int layer = canvas.saveLayer(sheet.targetBounds, null);
        boolean moved = super.drawChild(canvas, child, drawingTime);
        sheet.sourceBounds.set(sheet.targetBounds.left, sheet.targetBounds.top, sheet.targetBounds.right,
            Math.min(sheet.targetBounds.bottom, sheet.contentOffset));
        // Paints the buffer's fade paint over the part of the card above contentOffset. This is
        // skipped when the card's top is already at or below the offset.
        if (sheet.sourceBounds.height() > 0)
            canvas.drawRect(sheet.sourceBounds, sheet.scratchBuffer.getFadePaint(1f, 1));
        sheet.sourceBounds.set(sheet.targetBounds.left, sheet.contentOffset, sheet.targetBounds.right, sheet.contentOffset + shadowDepth);
        sheet.scratchBuffer.drawEdgeFade(canvas, sheet.sourceBounds, 1, 1f);
        canvas.restoreToCount(layer);

        return moved;
    }
}
