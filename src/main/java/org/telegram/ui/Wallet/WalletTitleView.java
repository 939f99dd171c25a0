/*
 * Shows a header title, a 16dp icon and an optional 40dp badge that move, scale and fade together
 * as progress goes from 0 to 1. onLayout puts every child at the origin, and updateLayout then
 * places each one through translation, pivot, scale and alpha. After changing progress, pulse or
 * muted, calling updateLayout moves the children without a layout pass. onMeasure also reads
 * progress, so the title's available width depends on it too.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import util.Interpolators;
import org.telegram.messenger.AndroidUtilities;

public final class WalletTitleView extends FrameLayout {
  /**
   * Optional. When null, measuring, layout and updateLayout all skip it.
   */
  public AnimatedTile badgeView;
  public float progress;
  /**
   * Squashes the badge: at pulse 1 it is 12% wider and 18% shorter than its progress-based scale.
   */
  public float pulse;
  /**
   * Hides the badge whatever the progress.
   */
  public boolean muted;
  public final TextView titleText;
  public final ImageView iconView;

  public WalletTitleView(Context context) {
    super(context);

    titleText = new TextView(context);
    titleText.setSingleLine(true);
    titleText.setIncludeFontPadding(false);
    titleText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
    titleText.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
    addView(titleText);

    iconView = new ImageView(context);
    iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    iconView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    addView(iconView, LayoutParamsFactory.createFrame(16f, 16));

    setClipChildren(false);
    setClipToPadding(false);
  }

  public final void updateLayout() {
    float startY = AndroidUtilities.dp(19f);
    // Moves from 19dp below the top at progress 0 to the vertical center at 1. With a 40dp height
    // and progress 0.5 this gives (20-19)*0.5+19 = 19.5dp.
    float y = (getHeight() * 0.5f - AndroidUtilities.dp(19f)) * progress + startY;
    // The shared center x for the icon and badge is half the icon offset in from the right edge.
    float endTranslationX = getWidth() - getIconOffsetX() * 0.5f;

    // The title grows to 10/7 of its size as progress goes to 1.
    float titleScale = 1f + progress * 0.42857146f;
    // With the pivot on the right edge, the scaled title grows leftward and keeps its gap before
    // the icon.
    titleText.setPivotX(titleText.getWidth());
    titleText.setPivotY(titleText.getHeight() * 0.5f);
    titleText.setScaleX(titleScale);
    titleText.setScaleY(titleScale);
    titleText.setTranslationX(getWidth() - getIconOffsetX() - getTitleOffsetX() - titleText.getWidth());
    titleText.setTranslationY(y - titleText.getHeight() * 0.5f);

    // Subtracting half of the 16dp icon size centers it on the shared point.
    iconView.setTranslationX(endTranslationX - AndroidUtilities.dp(8));
    iconView.setTranslationY(y - AndroidUtilities.dp(8));
    iconView.setAlpha(1f - progress);

    if (badgeView != null) {
      // Subtracting 20dp centers the 40dp badge on the same point as the icon.
      float badgeTranslationY = y - AndroidUtilities.dp(20);
      badgeView.setTranslationX(endTranslationX - AndroidUtilities.dp(20));
      badgeView.setTranslationY(badgeTranslationY);
      badgeView.setPivotX(AndroidUtilities.dp(20));
      badgeView.setPivotY(AndroidUtilities.dp(20));
      // The base scale grows from 0.6 to 1 with progress, and pulse is multiplied on top of it.
      badgeView.setScaleX((1f + pulse * 0.12f) * (0.6f + progress * 0.4f));
      badgeView.setScaleY((1f - pulse * 0.18f) * (0.6f + progress * 0.4f));
      badgeView.setAlpha(muted ? 0f : progress);
    }
  }

  public final float getTitleOffsetX() {
    float start = AndroidUtilities.dp(2);
    // Grows from 2dp to 7dp, for example 4.5dp at progress 0.5.
    return (AndroidUtilities.dp(7) - AndroidUtilities.dp(2)) * progress + start;
  }

  public final float getIconOffsetX() {
    float start = AndroidUtilities.dp(16);
    // Grows from 16dp to 23dp with progress.
    return (AndroidUtilities.dp(23) - AndroidUtilities.dp(16)) * progress + start;
  }

  @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
    titleText.layout(0, 0, titleText.getMeasuredWidth(), titleText.getMeasuredHeight());
    iconView.layout(0, 0, AndroidUtilities.dp(16), AndroidUtilities.dp(16));
    if (badgeView != null) badgeView.layout(0, 0, AndroidUtilities.dp(40), AndroidUtilities.dp(40));
    updateLayout();
  }

  @Override public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
    float iconOffset = getIconOffsetX();
    // The room left for the title after both offsets, never below zero.
    int availableWidth = Math.max(0, totalWidth - Math.round(getTitleOffsetX() + iconOffset));
    // The width limit is divided by the current title scale so the scaled text still fits. For
    // example, 100dp of room at progress 1 allows about 70dp before scaling.
    titleText.measure(
      MeasureSpec.makeMeasureSpec((int) (availableWidth / (1f + progress * 0.42857146f)), MeasureSpec.AT_MOST),
      MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(16), MeasureSpec.EXACTLY)
    );

    iconView.measure(
      MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(16), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(16), MeasureSpec.EXACTLY)
    );
    if (badgeView != null) {
      badgeView.measure(
        MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(40), MeasureSpec.EXACTLY)
      );
    }

    // The title size returned by scaledSize plus both offsets gives the width. The height asks for
    // the 40dp badge size.
    float width = Interpolators.scaledSize(progress, 0.42857146f, 1f, titleText.getMeasuredWidth()) +
      getTitleOffsetX() +
      getIconOffsetX();
    setMeasuredDimension(
      View.resolveSize((int) Math.ceil(width), widthMeasureSpec),
      View.resolveSize(AndroidUtilities.dp(40), heightMeasureSpec)
    );
  }
}
