/*
 * Flies a copy of a wallet tile from its place in one view to the avatar overlay of the chat cell
 * that shows a transaction, while a sheet or anchor view moves along with it. The constructor
 * builds an overlay covering the container, holding a flyer tile and a particle view that both
 * start on the source rect. It also prepares a 600 ms linear 0-to-1 animator whose frames are
 * handled by the kind 3 branch of the update dispatcher. Per-frame code reads and writes the
 * shared startRect, targetRect, progress and lastCell fields and calls positionFlyer, updateFlight
 * and updateStartRect. dismiss ends the flight, restores the source and the sheet, may bounce the
 * target card, runs onFinish and posts a WalletTaskRunner 650 ms later.
 */
package org.telegram.ui.Wallet;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import app.telemetry.LayoutParamsFactory;
import physics.SpringAnimator;
import physics.SpringConfig;
import values.FloatHolder;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.ExpandableSheet;
import org.telegram.ui.Cells.MessageCell;
import org.telegram.ui.ChatFragment;

public final class TransactionFlyAnimator {
    public final ViewGroup container;
    public final View anchorView;
    public final ChatFragment fragment;
    public final TL_wallet.walletTransaction transaction;
    public final ExpandableSheet listView;
    public final AnimatedTile sourceView;
    public final FlightContainer overlay;
    public final AnimatedTile flyerView;
    public final FlightPath flightPath;
    public final CardTaskCallback particleView;
    public final PathInterpolator interpolator;
    public boolean started;
    public boolean cancelled;
    public boolean reversed;
    public boolean finished;
    public final float sourceAlpha;
    public float progress;
    public MessageCell lastCell;
    public final RectF startRect;
    public final RectF targetRect;
    public final FlightRunnable updateRunnable;
    public final AnimatorSet animatorSet;
    public final long startTime;
    public final Runnable onFinish;

    public TransactionFlyAnimator(ViewGroup container, View anchorView, AnimatedTile sourceView, ChatFragment fragment,
                           TL_wallet.walletTransaction transaction, Runnable onFinish, ExpandableSheet listView) {

        this.flightPath = new FlightPath();
        // The low y values of the control points keep the output small until near the end, so the
        // sheet or anchor moves mostly late in its half of the run.
        this.interpolator = new PathInterpolator(0.3F, 0.0F, 0.8F, 0.15F);
        this.animatorSet = new AnimatorSet();
        this.targetRect = new RectF();
        this.startTime = SystemClock.uptimeMillis();
        this.updateRunnable = new FlightRunnable(this, 0);

        this.listView = listView;
        this.container = container;
        this.anchorView = anchorView;
        this.sourceView = sourceView;
        // The source alpha is captured so that dismiss can restore it, and the flyer fades from
        // this value rather than from 1.
        this.sourceAlpha = sourceView.getAlpha();
        this.fragment = fragment;
        this.transaction = transaction;
        this.onFinish = onFinish;

        // startRect must exist before updateStartRect refines it and before positionFlyer places
        // both views on it.
        this.startRect = WalletTransactionAnimator.getRelativeRect(sourceView, container);
        this.updateStartRect();

        this.overlay = new FlightContainer(this, container.getContext());
        this.overlay.setClipChildren(false);
        this.overlay.setClipToPadding(false);
        this.overlay.setClickable(true);

        // The flyer is a 60dp tile that copies the source's state. It stays at alpha 0 until frame
        // updates set its alpha.
        this.flyerView = new AnimatedTile(60, container.getContext(), true);
        this.flyerView.setContinuousRotation(540.0F);
        this.flyerView.copyStateFrom(sourceView);
        this.flyerView.setAlpha(0.0F);

        this.overlay.addView(this.flyerView, LayoutParamsFactory.createParams(60, 60, 51));
        this.particleView = new CardTaskCallback(this, container.getContext(), new FlightRunnable(this, 1));
        this.particleView.setAlpha(0.001F);
        this.particleView.setPaused(false);
        this.overlay.addView(this.particleView, LayoutParamsFactory.createParams(60, 60, 51));
        // The -1, -1 layout params make the overlay match the container in both dimensions.
        container.addView(this.overlay, new ViewGroup.LayoutParams(-1, -1));
        this.positionFlyer(this.startRect.centerX(), this.startRect.centerY(), this.startRect.width());

        this.flyerView.setFlightListener(new FlightRunnable(this, 2));

        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(600L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new AnimationUpdateDispatcher(this, 3));
        this.animatorSet.playTogether(animator);
        this.animatorSet.addListener(new FlightAnimatorListener(this, listView, sourceView));
        // The update runnable is posted to the overlay, which is the same view dismiss removes it
        // from.
        this.overlay.post(this.updateRunnable);
    }

    /**
     * Repeated calls return at once because finished is checked first. Setting the flag also makes
     * the per-frame dispatcher stop acting.
     */
    public final void dismiss(boolean success) {
        if (this.finished) {
        } else {
            this.finished = true;
            FlightContainer flight = this.overlay;
            flight.removeCallbacks(this.updateRunnable);
            AnimatedTile flyer = this.flyerView;
            flyer.setFlightListener(null);
            if (this.lastCell != null) {
                this.lastCell.card.setPressed(false);
                // The bounce plays only when the flight succeeded, reached full progress and still
                // has a target rect, and the cell is attached and still matches this transaction.
                if (success && this.progress >= 1.0F
                        && !this.targetRect.isEmpty()
                        && this.lastCell.isAttachedToWindow()
                        && WalletAccount.matchesTransaction(this.lastCell.getMessageObject(), this.transaction)) {
                    float y = this.startRect.centerY();
                    float centerY = Math.min(y, this.targetRect.centerY()) - org.telegram.messenger.AndroidUtilities.dp(150.0F);
                    // The start velocity comes from how far the target centre lies below the
                    // curve's control point, in dp. For example, start centre y 900, target y 600
                    // and density 1 give control y 450 and dist (600-450)*2/0.6 = 500, so the
                    // velocity is 500*0.04 = 20. The clamp keeps it between 20 and 36.
                    float dist = (this.targetRect.centerY() - centerY) * 2.0F / 0.6F / org.telegram.messenger.AndroidUtilities.density;
                    // Bounce the card with a spring, its start velocity taken from the flight distance
                    CardController card = this.lastCell.card;
                    // Any bounce already running on the card is cancelled before the new spring
                    // replaces it.
                    card.cancelBounce();
                    SpringAnimator spring = card.bounceSpring = new SpringAnimator(new FloatHolder(0.0F));
                    SpringConfig config = new SpringConfig(0.0F);
                    config.setDampingRatio(0.65F);
                    config.setStiffness(200.0F);
                    spring.force = config;
                    card.bounceSpring.setMinimumVisibleChange(0.001F);
                    card.bounceSpring.startVelocity = Math.max(20.0F, Math.min(36.0F, dist * 0.04F));
                    card.bounceSpring.addEndListener(new CardAnimationListener(card, 1));
                    card.bounceSpring.start();
                }
            }
            flight = this.overlay;
            // Both flight views are paused and removed, and the overlay stops taking clicks while
            // staying attached.
            this.particleView.setPaused(true);
            flight.removeView(this.particleView);
            this.flyerView.setPaused(true);
            flight.removeView(flyer);
            flight.setClickable(false);
            this.sourceView.setAlpha(this.sourceAlpha);
            // The sheet or anchor returns to rest whether or not the flight succeeded: a sheet is
            // fully expanded and an anchor is untranslated.
            ExpandableSheet ref = this.listView;
            if (ref == null) {
                this.anchorView.setTranslationY(0.0F);
            } else {
                ref.setExpandProgress(1.0F);
            }

            ViewGroup target = this.container;
            // On success, with a sheet and recorded path points, the overlay is moved into the
            // parent layout's view. It is translated by the container's offset from that view so
            // it keeps its on-screen place; for example, container at screen y 200 and view at y
            // 50 give translationY 150.
            if (ref != null && success && this.flightPath.hasPoints()) {
                BaseFragment fragment = this.fragment;
                if (fragment.getParentLayout() != null) {
                    ViewGroup window = fragment.getParentLayout().getView();
                    if (window.isAttachedToWindow()) {
                        int[] windowPos = new int[2];
                        int[] containerPos = new int[2];
                        target.getLocationOnScreen(windowPos);
                        window.getLocationOnScreen(containerPos);
                        target.removeView(flight);
                        flight.setTranslationX(windowPos[0] - containerPos[0]);
                        flight.setTranslationY(windowPos[1] - containerPos[1]);
                        window.addView(flight, new ViewGroup.LayoutParams(-1, -1));
                        target = window;
                    }
                }
            }

            // onFinish runs first, and the delayed task receives whichever container now holds the
            // overlay.
            this.onFinish.run();
            org.telegram.messenger.AndroidUtilities.runOnUIThread(new WalletTaskRunner(12, this, target), 650L);
        }
    }

    /**
     * Centres the 60dp flyer at (x,y) in overlay coordinates and scales it so its width equals
     * size. With density 2 the box is 120px, so size 90 gives scale 0.75. The particle view copies
     * the flyer's translation and scale so the two stay aligned.
     */
    public final void positionFlyer(float x, float y, float size) {
        float px = org.telegram.messenger.AndroidUtilities.dp(60.0F);
        float tx = (x - this.overlay.getLeft()) - px / 2.0F;
        float ty = (y - this.overlay.getTop()) - px / 2.0F;
        float scale = size / px;
        AnimatedTile i = this.flyerView;
        i.setTranslationX(tx);
        i.setTranslationY(ty);
        i.setScaleX(scale);
        i.setScaleY(scale);

        CardTaskCallback q = this.particleView;
        q.setTranslationX(i.getTranslationX());
        q.setTranslationY(i.getTranslationY());
        q.setScaleX(scale);
        q.setScaleY(scale);
    }

    /**
     * Without a sheet, the target is measured directly against the container. With a sheet, the
     * target can sit under a different root, so its rect is taken relative to that root and
     * shifted through screen coordinates. For example, a root at screen y 100 and a container at y
     * 50 add 50 to the rect's y.
     */
    public final RectF getTargetRect(CardAvatarView target) {
        ExpandableSheet c = this.listView;
        ViewGroup container = this.container;
        if (c == null) {
            return WalletTransactionAnimator.getRelativeRect(target, container);
        } else {
            ViewGroup child = (ViewGroup) target.getRootView();
            RectF rect = WalletTransactionAnimator.getRelativeRect(target, child);
            int[] p = new int[2];
            child.getLocationOnScreen(p);
            rect.offset(p[0], p[1]);
            container.getLocationOnScreen(p);
            rect.offset(-p[0], -p[1]);
            return rect;
        }
    }

    /**
     * Blends the flyer's yaw and pitch toward the target card's angle and scaled pitch over the
     * last 45% of progress. It then passes the result to the particle view through its fields and
     * sets both dirty flags.
     */
    public final void updateFlight() {
        CardTaskCallback q = this.particleView;
        if (q == null) {
            return;
        }
        AnimatedTile i = this.flyerView;
        float yaw = i.getFlightYaw();
        float pitch = i.getFlightPitch();
        if (this.lastCell != null) {
            // t is 0 until progress 0.55 and reaches 1 at progress 1; progress 0.775, for example,
            // gives 0.5 before easing.
            float t = Math.max(0.0F, Math.min(1.0F, (this.progress - 0.55F) / 0.45F));
            t = easing.Interpolators.ease(t, 2.0F, 3.0F, t * t);
            // IEEEremainder with 2π gives the angle difference in [-π, π], so the yaw turns the
            // short way. Yaw 6.2 heading toward angle 0.1 moves by about +0.18 rather than -6.1.
            yaw += (float) Math.IEEEremainder(this.lastCell.card.angle() - yaw, 6.283185307179586) * t;
            pitch += (this.lastCell.card.motion.pitch * 0.14F - pitch) * t;
        }

        q.flightYaw = yaw;
        q.flightPitch = pitch;
        q.yawDirty = true;
        q.pitchDirty = true;
    }

    /**
     * Refreshes startRect only while the source is attached and shares the container's root. A
     * detached or reparented source keeps its last measured rect.
     */
    public final void updateStartRect() {
        View source = this.sourceView;
        if (source.isAttachedToWindow()) {
            View root = source.getRootView();
            ViewGroup container = this.container;
            if (root == container.getRootView()) {
                ExpandableSheet c = this.listView;
                RectF start = this.startRect;
                if (c == null) {
                    WalletTransactionAnimator.computeRect(source, this.anchorView, container, start);
                } else {
                    start.set(WalletTransactionAnimator.getRelativeRect(source, container));
                    start.offset(0.0F, c.scrollOffset - c.topOffset);
                }
            }
        }
    }
}
