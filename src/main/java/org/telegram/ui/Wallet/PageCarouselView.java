/*
 * Shows a swipeable carousel of pages clipped to side insets, tilting pages away from centre and
 * sizing its height to follow the swipe. While attached, it registers its observer for page-list
 * updates and asks the loader for more pages once the current page is within two of the end. When
 * a page settles, it runs any Runnable tag on that page's first child, may load more, and rewinds
 * the shared video player. The touch flag set in dispatchTouchEvent drives transformPage, which
 * turns swipe progress into velocity, spring impulses and rotation for an AnimatedTile inside the
 * page.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UiHelper;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.Components.SlidingViewPager;

public final class PageCarouselView extends SlidingViewPager {
   public final int account;
   public final Rect padding;
   public final ArrayList items;
   public final PageDataObserver observer;
   public final View[] pageViews;
   public final PageLoader pageLoader;
   /**
    * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL; transformPage only builds spring
    * impulses while this is set.
    */
   public boolean isTouching;

   public PageCarouselView(Context context, ThemeResourcesProvider resourcesProvider, ArrayList items, PageLoader pageLoader, int account, Rect padding, View[] pageViews) {
      super(context, resourcesProvider);
      this.items = items;
      this.pageLoader = pageLoader;
      this.account = account;
      this.padding = padding;
      this.pageViews = pageViews;
      this.observer = new PageDataObserver(items, pageLoader);
   }

   /**
    * Requests the next batch when at most one page follows the current one, unless a load is
    * already running. With 10 items it fires from page 8 on.
    */
   public final void maybeLoadMore() {
      if (this.currentPage >= this.items.size() - 2 && !this.pageLoader.loading) {
         this.pageLoader.loadNext();
      }
   }

   @Override
   public final void dispatchDraw(Canvas canvas) {
      canvas.save();
      Rect padding = this.padding;
      // Let neighbouring pages show vertically, but cut them off at the side insets.
      canvas.clipRect(padding.left, -this.getHeight(), this.getWidth() - padding.right, this.getHeight() * 2);
      super.dispatchDraw(canvas);
      canvas.restore();
   }

   @Override
   public final float getAvailableTranslationX() {
      // Floored at 1 so the division by this value in onMeasure never divides by zero, even before
      // layout.
      return (float)Math.max(1, this.getMeasuredWidth() - this.padding.left - this.padding.right);
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      // Registration is paired with removal in onDetachedFromWindow; checking right away covers a
      // list that is already near its end on attach.
      NotificationCenter.getInstance(this.account).addObserver(this.observer, NotificationCenter.pageListUpdated);
      this.maybeLoadMore();
   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      NotificationCenter.getInstance(this.account).removeObserver(this.observer, NotificationCenter.pageListUpdated);
   }

   @Override
   public final void onEnabledChanged(boolean enabled) {
      this.requestLayout();
      if (this.pageViews[0] != null) {
         this.pageViews[0].invalidate();
      }

   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      View page = this.getViewPages()[0];
      if (page != null) {
         // An UNSPECIFIED height lets the page report its natural height.
         page.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
         int height = page.getMeasuredHeight();
         View nextPage = this.getViewPages()[1];
         if (nextPage != null && nextPage.getVisibility() == 0 && this.getMeasuredWidth() > 0) {
            nextPage.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, 0));
            // Blend between both page heights while swiping.
            height = AndroidUtilities.lerpInt(Utilities.clamp(Math.abs(page.getTranslationX()) / this.getAvailableTranslationX(), 1.0F, 0.0F), height, nextPage.getMeasuredHeight());
         }

         // The flag value is MeasureSpec.EXACTLY, so the pager takes exactly the computed height.
         heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   @Override
   public final void onPageSettled(View currentView, View previousView, int currentIndex, int previousIndex) {
      this.requestLayout();
      // Assumes every page is a FrameLayout; a Runnable stored as the first child's tag acts as an
      // on-show hook.
      View child = ((FrameLayout)currentView).getChildAt(0);
      if (child != null && child.getTag() instanceof Runnable) {
         ((Runnable)child.getTag()).run();
      }

      this.maybeLoadMore();
      if (VideoPlayer.instance != null) {
         VideoPlayer.instance.seekTo(0L, false);
      }

   }

   @Override
   public final boolean dispatchTouchEvent(MotionEvent event) {
      switch(event.getActionMasked()) {
      // Action codes 0, 1 and 3 are DOWN, UP and CANCEL; moves keep the current flag.
      case 0:
         this.isTouching = true;
         break;
      case 3:
         this.isTouching = false;
         break;
      case 1:
         this.isTouching = false;
      }

      return super.dispatchTouchEvent(event);
   }

   @Override
   public final void transformPage(View page, float position) {
      page.setTranslationX(position);
      if (this.getMeasuredWidth() > 0) {
         int width = this.getMeasuredWidth();
         float pivotX;
         // Progress is the page's offset in page widths, kept in -1..1.
         float progress = position / (float)width;
         progress = Utilities.clamp(progress, 1.0F, -1.0F);
         float offset = (float)this.padding.left * 2.0F * progress;
         if (progress > 0.0F) {
            pivotX = 0.0F;
         } else {
            pivotX = (float)page.getMeasuredWidth();
         }

         // Pulls side pages inward by up to twice the left inset. With width 1000, inset 40 and
         // position 500: progress 0.5, translation 460, scaleX 0.875, rotationY 5 degrees, pivot
         // on the left edge.
         page.setTranslationX(position - offset);
         page.setPivotX(pivotX);
         page.setCameraDistance((float)page.getMeasuredHeight() * 3.4F);
         page.setScaleX(1.0F - Math.abs(progress) * 0.25F);
         page.setRotationY(progress * 10.0F);
         AnimatedTile tile = (AnimatedTile)page.findViewWithTag(AnimatedTile.class);
         if (tile != null) {
            boolean touching = this.isTouching;
            long now = System.nanoTime();
            // The first call only records a baseline, so no velocity is computed from an unset
            // time.
            if (!tile.started) {
               tile.started = true;
               tile.lastInput = progress;
               tile.lastTime = now;
               return;
            }

            float delta = progress - tile.lastInput;
            tile.lastInput = progress;
            // When the finger is up, velocity is reset so a settle animation adds no impulse.
            if (!touching) {
               tile.velocity = 0.0F;
               tile.lastTime = now;
            } else if (delta != 0.0F) {
               // The frame gap is held between 1/120 s and 1/30 s, so very close or stalled events
               // don't give extreme velocities.
               float elapsed = Math.max(0.008333334F, Math.min(0.033333335F, (float)(now - tile.lastTime) / 1.0E9F));
               tile.lastTime = now;
               float velocity = delta / elapsed;
               // A change in swipe velocity kicks the tile's spring.
               float impulse = -(velocity - tile.velocity) * (float)AndroidUtilities.dp(140.0F);
               tile.velocity = velocity;
               if (tile.spring == null) {
                  // The spring is built once on the first impulse and reused by later swipes.
                  tile.spring = new q1.f_2(tile, q1.f_2.o);
                  q1.g_2 force = new q1.g_2(0.0F);
                  force.a(0.32F);
                  force.b(300.0F);
                  tile.spring.m = force;
                  tile.spring.b(new ScaleUpdateListener(tile, 1));
               }

               float min = (float)(-AndroidUtilities.dp(1600.0F));
               float max = (float)AndroidUtilities.dp(1600.0F);
               tile.springPosition = UiHelper.clamp(tile.springPosition, impulse, max, min);
               tile.spring.a = tile.springPosition;
               tile.spring.c(0.0F);
            }

            if (delta != 0.0F) {
               // Each unit of progress turns the tile by 300 degrees against the swipe, within
               // ±720. A delta of 0.1 subtracts 30 degrees.
               tile.rotation = Math.max(-720.0F, Math.min(720.0F, tile.rotation - delta * 300.0F));
               // Only one frame callback is queued at a time, and only while the tile is attached.
               if (!tile.frameScheduled && tile.attached) {
                  tile.frameScheduled = true;
                  tile.frameTime = 0L;
                  Choreographer.getInstance().postFrameCallback(tile.frameCallback);
               }
            }
         }

      }
   }
}
