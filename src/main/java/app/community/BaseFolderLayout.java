/*
 * Provides the shared frame for a page of the community sheet: a full-size container holding a
 * fade overlay, plus helpers that subclasses call after they assign recycler. setupList attaches
 * scroll and animation hooks, computeTopInset finds where the visible rows start, and
 * updateHeaderTranslation moves the optional action bar to follow that point. recycler must be set
 * before any helper runs, because each one reads it without a null check.
 */
package app.community;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.dispatch.ScrollDispatcher;
import app.menu.FadeView;
import androidx.recyclerview.widget.RecyclerView;
import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.WalletRecyclerView;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.ListItem;

public abstract class BaseFolderLayout extends FrameLayout {
  /**
   * Parent of every page view. The fade view is its first child, so views added later draw over
   * it.
   */
  public final FrameLayout container;
  public final FadeView fadeView;
  public final CommunityDialog host;
  public boolean needsRefresh;
  public ActionBar actionBar;
  public WalletRecyclerView recycler;

  public BaseFolderLayout(CommunityDialog host, Context context) {
    super(context);
    this.host = host;

    container = new FrameLayout(context);
    container.setPadding(0, 0, 0, 0);
    container.setClipToPadding(true);
    addView(container, LayoutParamsFactory.create(-1, -1, Gravity.FILL));

    fadeView = new FadeView(getContext());
    fadeView.setupColorKey(Theme.a7);
    // The fade zones reserve the navigation bar plus 72dp at the bottom and the status bar plus
    // 64dp at the top.
    fadeView.setFadeZoneBottom(AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(72));
    fadeView.setFadeHeightBottom(AndroidUtilities.dp(24));
    fadeView.setFadeZoneTop(AndroidUtilities.statusBarHeight + AndroidUtilities.dp(64));
    fadeView.offsetHelper.setOffset(-AndroidUtilities.dp(20), false);
    container.addView(fadeView, LayoutParamsFactory.matchParent());
  }

  // Adds the scroll listener and the item animator to the list.
  public final void setupList() {
    recycler.addOnScrollListener(new ScrollDispatcher(this, 10));
    InvalidatingItemAnimator itemAnimator = new InvalidatingItemAnimator(this);
    itemAnimator.setDurations(350L);
    itemAnimator.setInterpolator(BezierInterpolator.h);
    // Animations start without delay, and change animations are turned off.
    itemAnimator.delayAnimations = false;
    itemAnimator.supportsChangeAnimations = false;
    recycler.setItemAnimator(itemAnimator);
  }

  // Smallest top of the visible rows, ignoring rows of kind 99.
  public float computeTopInset() {
    // Starts at the display height, which is returned unchanged when there are no rows or all rows
    // have id 99. For example, rows at y 120 and 300 with top padding 0 give 120.
    float topInset = AndroidUtilities.displaySize.y;
    int i = 0;
    while (true) {
      if (i >= recycler.getChildCount()) {
        break;
      }
      View child = recycler.getChildAt(i);
      // Children without a holder are skipped.
      RecyclerView.ViewHolder holder = recycler.T(child);
      if (holder != null) {
        int position = holder.getAdapterPosition();
        ListItem item = recycler.adapter.getItem(position);
        if (item != null && item.id != 99) {
          float childY = container.getPaddingTop() + child.getY();
          topInset = Math.min(childY, topInset);
        }
      }
      i++;
    }
    return topInset;
  }

  public void updateHeaderTranslation() {
    float topInset = computeTopInset();
    if (actionBar != null) {
      // Clamped to the status bar height, so the bar never moves above it even when rows scroll
      // past the top.
      actionBar.setTranslationY(Math.max(AndroidUtilities.statusBarHeight, topInset));
    }
  }
}
