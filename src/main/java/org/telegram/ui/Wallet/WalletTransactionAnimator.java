/*
 * Animates a transaction's tile flying from its place on screen into the transaction list. The
 * constructor measures the source tile in container coordinates and adds a full-size overlay
 * holding a 60 dp copy of the tile. It then scrolls the home fragment's list to the matching
 * transaction row and posts startRunnable. A 600 ms linear animator and the copy's update callback
 * drive the motion, with targetRect and positionDiamond placing the copy. dismiss ends the effect
 * once: it restores the source tile and sheet, hands the motion to the list cell's spring and runs
 * onFinished. About 650 ms later it schedules a WalletTaskRunner on the UI thread.
 */
package org.telegram.ui.Wallet;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.ExpandableSheet;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.WalletRecyclerView;

public final class WalletTransactionAnimator {
    private static final long FLY_UP_MS = 600;

    /**
     * The list cell showing the new transaction; dismiss hands the tile state and motion to it
     * only when it shows the same transaction.
     */
    public WalletTransactionCell pendingItem;
    public boolean animationStarted;
    public boolean animationEnded;
    /**
     * Set by the first dismiss call so that later calls return at once.
     */
    public boolean dismissing;
    /**
     * dismiss checks hasParticles on it to decide whether the overlay must move to the parent
     * layout to stay visible.
     */
    public final ParticleEmitter gestureDetector = new ParticleEmitter();
    public final PathInterpolator interpolator = new PathInterpolator(0.3f, 0.0f, 0.8f, 0.15f);
    public final AnimatorSet animatorSet = new AnimatorSet();
    public final RectF endRect = new RectF();
    /**
     * Uptime in milliseconds when this object was created.
     */
    public final long startTime = SystemClock.uptimeMillis();
    public final TransactionAnimatorRunnable startRunnable = new TransactionAnimatorRunnable(this, 0);

    public final ExpandableSheet anchorView;
    public final ViewGroup container;
    public final View overlayView;
    public final AnimatedTile sourceView;
    /**
     * Alpha of the source tile at construction, restored by dismiss.
     */
    public final float sourceAlpha;
    public final WalletHomeFragment owner;
    public final TL_wallet.walletTransaction transaction;
    public final Runnable onFinished;
    /**
     * Starts as the source tile's rectangle in container coordinates and is refreshed in place by
     * updateTargetRect.
     */
    public final RectF targetRect;
    public final OverlayFrameLayout animatedContainer;
    public final AnimatedTile diamond;

    /**
     * Maps the view's bounds into the group's coordinates. At each level it applies the view's
     * matrix (translation, scale, rotation), adds its left and top, then subtracts the parent's
     * scroll. Example: a 100x100 view at left 20, top 0 directly in a group scrolled 50 px down
     * maps to (20, -50, 120, 50). If the group is not an ancestor, the walk stops at the root.
     */
    public static RectF getRelativeRect(View view, ViewGroup group) {
        RectF rect = new RectF(0, 0, view.getWidth(), view.getHeight());
        ViewParent parent;
        while (view != group) {
            view.getMatrix().mapRect(rect);
            rect.offset(view.getLeft(), view.getTop());
            if ((parent = view.getParent()) instanceof View) {
                view = (View) parent;
                rect.offset(-view.getScrollX(), -view.getScrollY());
            } else {
                break;
            }
        }
        return rect;
    }

    /**
     * Same walk as getRelativeRect, but result is written only when the view is attached, has a
     * size and the group is reached; otherwise result keeps its old value.
     */
    public static void computeRect(
            View view, View parentSubView, ViewGroup group, RectF result) {
        if (view.isAttachedToWindow()
                && view.getWidth() > 0
                && view.getHeight() > 0) {
            RectF rect = new RectF(0f, 0f, view.getWidth(), view.getHeight());
            ViewParent parent;
            while (view != group) {
                view.getMatrix().mapRect(rect);
                if (view == parentSubView) {
                    // The matrix already included parentSubView's translationY; removing it makes
                    // the rectangle ignore that view's vertical slide.
                    rect.offset(0, -parentSubView.getTranslationY());
                }
                rect.offset(view.getLeft(), view.getTop());
                if ((parent = view.getParent()) instanceof View) {
                    view = (View) parent;
                    rect.offset(-view.getScrollX(), -view.getScrollY());
                } else {
                    return;
                }
            }
            result.set(rect);
        }
    }

    public WalletTransactionAnimator(ViewGroup viewGroup, View view, AnimatedTile animatedTile, WalletHomeFragment walletHomeFragment, TL_wallet.walletTransaction walletTransaction, Runnable runnable, ExpandableSheet expandableSheet) {
        this.anchorView = expandableSheet;
        this.container = viewGroup;
        this.overlayView = view;
        this.sourceView = animatedTile;
        // Captured before any change so dismiss can restore it.
        this.sourceAlpha = animatedTile.getAlpha();
        this.owner = walletHomeFragment;
        this.transaction = walletTransaction;
        this.onFinished = runnable;
        RectF relativeRect = getRelativeRect(animatedTile, viewGroup);
        this.targetRect = relativeRect;
        OverlayFrameLayout overlayFrameLayout = new OverlayFrameLayout(this, viewGroup.getContext());
        this.animatedContainer = overlayFrameLayout;
        overlayFrameLayout.setClipChildren(false);
        overlayFrameLayout.setClipToPadding(false);
        overlayFrameLayout.setClickable(true);
        // A 60 dp copy of the tile that positionDiamond scales to the target width; it starts at
        // alpha 0.
        AnimatedTile animatedTile2 = new AnimatedTile(60, viewGroup.getContext(), true);
        this.diamond = animatedTile2;
        animatedTile2.setContinuousRotation(540f);
        animatedTile2.copyStateFrom(animatedTile);
        animatedTile2.setAlpha(0.0f);
        // Gravity 51 is top|left, so the copy sits at the overlay's origin and is placed only by
        // translation.
        overlayFrameLayout.addView(animatedTile2, LayoutParamsFactory.createFrame(60, 60, 51));
        // MATCH_PARENT on both axes makes the overlay cover the container; being clickable, it
        // takes touches away from the views below until dismiss turns that off.
        viewGroup.addView(overlayFrameLayout, new ViewGroup.LayoutParams(-1, -1));
        // Puts the copy exactly over the source tile before the first frame.
        positionDiamond(relativeRect.centerX(), relativeRect.centerY(), relativeRect.width());
        animatedTile2.setUpdateCallback(new TransactionAnimatorRunnable(this, 1));
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimatorOfFloat.setDuration(FLY_UP_MS);
        valueAnimatorOfFloat.setInterpolator(new LinearInterpolator());
        valueAnimatorOfFloat.addUpdateListener(new AnimationUpdateDispatcher(this, 10));
        this.animatorSet.playTogether(valueAnimatorOfFloat);
        this.animatorSet.addListener(new TransactionAnimatorListener(this, expandableSheet, animatedTile));
        walletHomeFragment.resetTabs();
        walletHomeFragment.updateIntroState(false);
        if (walletHomeFragment.listView != null) {
            walletHomeFragment.listView.stopScroll();
            walletHomeFragment.listView.layoutManager.scrollToPositionWithOffset(0, 0);
            WalletRecyclerView walletRecyclerView = walletHomeFragment.pageLists[0];
            if (walletRecyclerView != null) {
                ListLayoutManager listLayoutManager = walletRecyclerView.adapter;
                walletRecyclerView.stopScroll();
                // The page list is rebuilt first, so the search below runs over current items.
                listLayoutManager.rebuild(false);
                // Scroll the list to the row of the animated transaction
                int i = 0;
                while (true) {
                    if (i >= listLayoutManager.items.size()) {
                        break;
                    }
                    ListItem listItem = listLayoutManager.getItem(i);
                    if (listItem != null && (listItem.object instanceof TL_wallet.walletTransaction)) {
                        TL_wallet.walletTransaction itemTransaction = (TL_wallet.walletTransaction) listItem.object;
                        // Rows may wrap a transaction; the wrapped one is compared.
                        if (itemTransaction instanceof WalletTransactionWrapper) {
                            itemTransaction = ((WalletTransactionWrapper) itemTransaction).transaction;
                        }
                        if (itemTransaction == walletTransaction || WalletAccount.isSameTransaction(itemTransaction, walletTransaction)) {
                            walletRecyclerView.layoutManager.scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                    i++;
                }
            }
        }
        // Posting defers the start until the overlay is attached and its queue runs.
        overlayFrameLayout.post(startRunnable);
    }

    public final void dismiss() {
        if (this.dismissing) {
            return;
        }
        this.dismissing = true;
        // startRunnable is dropped in case it has not run yet, and clearing the update callback
        // stops further frames moving the copy.
        this.animatedContainer.removeCallbacks(this.startRunnable);
        this.diamond.setUpdateCallback(null);
        WalletTransactionCell walletTransactionCell = this.pendingItem;
        if (walletTransactionCell != null && walletTransactionCell.transaction != null && WalletTransactionAdapter.isSameTransaction(walletTransactionCell.transaction, this.transaction)) {
            AnimatedTile pendingDiamond = this.pendingItem.getPendingDiamond();
            if (pendingDiamond != null) {
                pendingDiamond.copyStateFrom(this.diamond);
            }
            this.pendingItem.setDiamondVisible(false);
            if (!this.endRect.isEmpty()) {
                // The spring's start velocity comes from the drop height. fMin lies 150 dp above
                // the higher centre, and the distance is doubled, divided by 0.6 s and converted
                // to dp. At density 2 with end centre 800 and target centre 1000: fMin = 800 - 300
                // = 500, velocity = 300 * 2 / 0.6 / 2 = 500, and 500 * 0.04 = 20, kept within
                // 20..36.
                float fMin = Math.min(this.targetRect.centerY(), this.endRect.centerY()) - AndroidUtilities.dp(150.0f);
                float velocity = (this.endRect.centerY() - fMin) * 2.0f / 0.6f / AndroidUtilities.density;
                WalletTransactionCell walletTransactionCell2 = this.pendingItem;
                // Any spring already running on the cell is cancelled before its field is
                // replaced.
                walletTransactionCell2.cancelSpring();
                q1.f_2 spring = walletTransactionCell2.spring = new q1.f_2(new db.a_2(0.0f));
                q1.g_2 springForce = new q1.g_2(0.0f);
                springForce.a(0.65f);
                springForce.b(200.0f);
                spring.m = springForce;
                walletTransactionCell2.spring.f(0.001f);
                walletTransactionCell2.spring.a = Math.max(20.0f, Math.min(36.0f, velocity * 0.04f));
                walletTransactionCell2.spring.b(new CellSpringListener(walletTransactionCell2, 0));
                walletTransactionCell2.spring.h();
            }
        }
        this.diamond.setPaused(true);
        // The overlay stays attached after the copy is removed; it stops taking clicks so touches
        // reach the list again.
        this.animatedContainer.removeView(this.diamond);
        this.animatedContainer.setClickable(false);
        this.sourceView.setAlpha(this.sourceAlpha);
        ExpandableSheet expandableSheet = this.anchorView;
        // Without a sheet, the overlay view was moved by translation and is reset; with a sheet,
        // the sheet is fully expanded instead.
        if (expandableSheet == null) {
            this.overlayView.setTranslationY(0.0f);
        } else {
            expandableSheet.setExpandProgress(1.0f);
        }
        ViewGroup viewGroup = this.container;
        // Move the overlay into the parent layout so the remaining particles stay visible
        if (this.anchorView != null && this.gestureDetector.hasParticles() && this.owner.getParentLayout() != null) {
            ViewGroup view = this.owner.getParentLayout().getView();
            if (view.isAttachedToWindow()) {
                // Screen locations of both groups give the offset that keeps the overlay in place
                // on screen after the move: a container at (0, 300) inside a parent at (0, 0) is
                // shifted down 300 px.
                int[] iArr = new int[2];
                int[] iArr2 = new int[2];
                viewGroup.getLocationOnScreen(iArr);
                view.getLocationOnScreen(iArr2);
                viewGroup.removeView(this.animatedContainer);
                this.animatedContainer.setTranslationX(iArr[0] - iArr2[0]);
                this.animatedContainer.setTranslationY(iArr[1] - iArr2[1]);
                view.addView(this.animatedContainer, new ViewGroup.LayoutParams(-1, -1));
                viewGroup = view;
            }
        }
        // onFinished runs now, whether or not the overlay moved.
        this.onFinished.run();
        // viewGroup is whichever group now holds the overlay, so the delayed task gets the right
        // parent.
        AndroidUtilities.runOnUIThread(new WalletTaskRunner(19, this, viewGroup), 650L);
    }

    /**
     * Centres the 60 dp copy on a point in container coordinates and scales it to a target width.
     * At density 2 the base is 120 px: a 90 px target gives scale 0.75, and centre (200, 400) with
     * the overlay at 0, 0 gives translation (140, 340). The default pivot keeps the centre fixed
     * while scaling.
     */
    public final void positionDiamond(float centerX, float centerY, float targetWidth) {
        float baseSize = AndroidUtilities.dp(60.0f);
        float centeredX = (centerX - this.animatedContainer.getLeft()) - (baseSize / 2.0f);
        float centeredY = (centerY - this.animatedContainer.getTop()) - (baseSize / 2.0f);
        this.diamond.setTranslationX(centeredX);
        this.diamond.setTranslationY(centeredY);
        float scale = targetWidth / baseSize;
        this.diamond.setScaleX(scale);
        this.diamond.setScaleY(scale);
    }

    /**
     * Without a sheet, the tile is measured directly in the container. With a sheet, the tile may
     * sit under another root view. It is measured in its own root and shifted to screen
     * coordinates by that root's location. Subtracting the container's screen location then brings
     * it into the container.
     */
    public final RectF getTargetRect(AnimatedTile animatedTile) {
        ExpandableSheet expandableSheet = this.anchorView;
        ViewGroup viewGroup = this.container;
        if (expandableSheet == null) {
            return getRelativeRect(animatedTile, viewGroup);
        }
        ViewGroup viewGroup2 = (ViewGroup) animatedTile.getRootView();
        RectF relativeRect = getRelativeRect(animatedTile, viewGroup2);
        int[] iArr = new int[2];
        viewGroup2.getLocationOnScreen(iArr);
        relativeRect.offset(iArr[0], iArr[1]);
        viewGroup.getLocationOnScreen(iArr);
        relativeRect.offset(-iArr[0], -iArr[1]);
        return relativeRect;
    }

    /**
     * Refreshes targetRect in place. Without a sheet, computeRect leaves it unchanged when the
     * tile is detached or has no size. With a sheet, it updates only while the tile shares the
     * container's root, then shifts by the sheet's scrollOffset minus topOffset; otherwise the old
     * value stays.
     */
    public final void updateTargetRect() {
        RectF rectF = this.targetRect;
        ViewGroup viewGroup = this.container;
        AnimatedTile animatedTile = this.sourceView;
        ExpandableSheet expandableSheet = this.anchorView;
        if (expandableSheet == null) {
            computeRect(animatedTile, this.overlayView, viewGroup, rectF);
        } else if (animatedTile.isAttachedToWindow() && animatedTile.getRootView() == viewGroup.getRootView()) {
            rectF.set(getRelativeRect(animatedTile, viewGroup));
            rectF.offset(0.0f, expandableSheet.scrollOffset - expandableSheet.topOffset);
        }
    }
}
