/*
 * Runs the cleanup each animated component needs when its Animator finishes, so one listener class
 * serves many unrelated owners. The constructor stores an owner object and an integer mode.
 * onAnimationEnd casts the owner to the type that mode expects, then clears its animator field,
 * resets transient values or sets final visibilities. Because Animator.cancel also ends in
 * onAnimationEnd, several modes first check that the finishing animator is still the owner's
 * current one, so a superseded animator cannot overwrite newer state. The mode and the owner's
 * type must match, or the cast throws when the animation ends.
 */
package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;

import java.util.Iterator;

import gestures.FlingState;
import gestures.FlingTracker;
import gestures.ScaleTarget;
import gifts.GiftPanelHolder;
import indicators.Indicator;
import indicators.IndicatorHolder;
import indicators.IndicatorView;
import app.media.MultiVideoPlayerHolder;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.CellHolder;
import org.telegram.ui.WalletFragment;
import org.telegram.ui.web.WebPanel;
import overlay.FadeOverlay;
import app.media.state.MediaPageState;
import pages.ProgressDriver;
import paint.ColorPicker;
import ui.pip.PipController;
import screens.FragmentHolder;
import sprites.Sprite;
import sprites.SpriteDrawable;
import transitions.ImageCrossfader;
import transitions.StateTransition;
import widgets.AnimationHolder;
import widgets.ChildOverlay;
import widgets.ContainerView;
import widgets.DeferredRunnable;
import widgets.ProgressHolder;

// Shared end-of-animation listener; mode selects which owner's state is reset.
public final class AnimatorEndDispatcher extends AnimatorListenerAdapter {
    /**
     * Owner whose state is reset; its runtime type must be the one the mode's case casts to, or a
     * ClassCastException is thrown at animation end.
     */
    public final Object target;
    /**
     * Selects the case in onAnimationEnd: 0 to 24 each have their own cleanup, and any other value
     * starts the owner's held animation.
     */
    public final int mode;

    public AnimatorEndDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0: {
                WalletHomeFragment _this = (WalletHomeFragment) target;
                // Clears the field only while it still refers to this animator, so a newer
                // progress animator started after a cancel stays untouched.
                if (_this.progressAnimator == animation) {
                    _this.progressAnimator = null;
                }
                return;
            }
            case 1: {
                WalletCardView _this = (WalletCardView) target;
                _this.animating = false;
                _this.flipAnimator = null;
                // Drops the layer type used during the flip, so the front layer stops rendering
                // through a separate layer once the animation is over.
                _this.frontLayer.setLayerType(View.LAYER_TYPE_NONE, null);
                return;
            }
            case 2: {
                MotionState _this = (MotionState) target;
                // Offsets return to zero so the next motion starts from the rest position.
                _this.offsetX = 0f;
                _this.offsetY = 0f;
                _this.animator = null;
                return;
            }
            case 3: {
                AnimatedTile _this = (AnimatedTile) target;
                _this.animator = null;
                _this.alpha = 1f;
                _this.offset = 0f;
                _this.progress = 0f;
                // Redraws with the reset values: full alpha, zero offset and zero progress.
                _this.refresh();
                return;
            }
            case 4: {
                ExpandableSearchView _this = (ExpandableSearchView) target;
                View field = _this.searchField;
                // setExpanded and onDetachedFromWindow null the field before cancelling, so a
                // cancelled animator fails this check and only the latest expand or collapse
                // commits its final visibilities.
                if (_this.animator == animation) {
                    _this.animator = null;
                    _this.leadingView.setVisibility(_this.expanded ? View.INVISIBLE : View.VISIBLE);
                    field.setVisibility(_this.expanded ? View.VISIBLE : View.INVISIBLE);
                    // Focus and keyboard come up only after a finished expand, and not when
                    // hideKeyboard set suppressFocus while the animation ran.
                    if (_this.expanded && !_this.suppressFocus) {
                        field.requestFocus();
                        AndroidUtilities.showKeyboard(field);
                    }
                }
                return;
            }
            case 5: {
                WalletHostView _this = (WalletHostView) target;
                _this.animator = null;
                // Final visibilities follow primaryHidden and secondaryShown as they stand when
                // the animation ends, not as they were when it started.
                _this.primaryView.setVisibility(_this.primaryHidden ? View.INVISIBLE : View.VISIBLE);
                _this.secondaryView.setVisibility(_this.secondaryShown ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 6: {
                // The holder's target must be a WalletFragment; its footer is made INVISIBLE, so
                // it still keeps its space in layout.
                FragmentHolder _this = (FragmentHolder) target;
                ((WalletFragment) _this.target).getClass();
                ((WalletFragment) _this.target).footer.setVisibility(View.INVISIBLE);
                return;
            }
            case 7: {
                WebPanel _this = (WebPanel) target;
                // GONE rather than INVISIBLE, so the content view also stops taking layout space.
                _this.contentView.setVisibility(View.GONE);
                return;
            }
            case 8: {
                ColorPicker _this = (ColorPicker) target;
                // Commits the canvas view's current color to the painting once the color animation
                // has settled.
                _this.canvasView.getPainting().setColor(null, _this.canvasView.getCurrentColor(), true, null);
                _this.animator = null;
                return;
            }
            case 9: {
                super.onAnimationEnd(animation);
                ImageCrossfader _this = (ImageCrossfader) target;
                ImageView tmp = _this.front;
                // Swaps the two references: the old back becomes front, and the old front is
                // raised in its parent's child order, then hidden through the new back reference.
                _this.front = _this.back;
                _this.back = tmp;
                tmp.bringToFront();
                _this.back.setVisibility(View.GONE);
                _this.animator = null;
                return;
            }
            case 10: {
                StateTransition _this = (StateTransition) target;
                // Only the current animator commits pendingState as currentState; -1 then marks
                // that no transition is pending.
                if (animation == _this.animator) {
                    _this.currentState = _this.pendingState;
                    _this.pendingState = -1;
                    _this.animator = null;
                }
                return;
            }
            case 11: {
                ProgressDriver _this = (ProgressDriver) target;
                // Snaps progress to the end the driver was heading for, 1 when forward and 0
                // otherwise, then applies it.
                _this.progress = _this.forward ? 1f : 0f;
                _this.apply();
                return;
            }
            case 12: {
                // The holder's target must be a MediaPageState, which is marked dirty and
                // invalidated so it redraws.
                MediaPageState state = (MediaPageState) ((MultiVideoPlayerHolder) target).target;
                state.dirty = true;
                state.invalidate();
                return;
            }
            case 13: {
                PipController _this = (PipController) target;
                _this.animator = null;
                return;
            }
            case 14: {
                // The holder's target must be an Indicator, which is stopped when the animation
                // ends.
                Indicator indicator = (Indicator) ((CellHolder) target).target;
                int _flags = Indicator.FLAGS;
                indicator.stop();
                return;
            }
            case 15: {
                Indicator _this = (Indicator) target;
                _this.animator = null;
                _this.refresh();
                return;
            }
            case 16: {
                super.onAnimationEnd(animation);
                // The holder's target is the IndicatorView; its track resets to 0 and its current
                // state is applied again now that no animator is pending.
                IndicatorView _this = ((IndicatorHolder) target).target;
                _this.track.value = 0f;
                _this.pendingAnimator = null;
                _this.applyState(_this.currentState);
                return;
            }
            case 17: {
                FadeOverlay _this = (FadeOverlay) target;
                _this.alpha = 1f;
                _this.invalidate();
                return;
            }
            case 18: {
                SpriteDrawable _this = (SpriteDrawable) target;
                // Every active sprite leaves the active list, but it returns to the pool only
                // while the pool holds fewer than poolLimit: with poolLimit 8 and 8 already
                // pooled, the remaining sprites are dropped.
                Iterator it = _this.active.iterator();
                while (it.hasNext()) {
                    Sprite sprite = (Sprite) it.next();
                    if (_this.pool.size() < _this.poolLimit) {
                        _this.pool.push(sprite);
                    }
                    it.remove();
                }
                // The drained callback runs at most once here, because it is cleared after it
                // runs.
                Runnable callback = _this.onDrained;
                if (callback != null) {
                    callback.run();
                    _this.onDrained = null;
                }
                _this.animator = null;
                _this.invalidateSelf();
                return;
            }
            // Hides the host's placeholder with GONE, which also frees its layout space.
            case 19: {
                ((GiftPanelHolder) target).host.placeholder.setVisibility(View.GONE);
                return;
            }
            case 20: {
                FlingState fling = (FlingState) target;
                fling.scale = 1f;
                // -1 marks that no pointer is being tracked.
                fling.activePointer = -1;
                FlingTracker tracker = fling.tracker;
                // A tracker still marked running is stopped, and then its fling starts; running is
                // cleared before fling is called.
                if (tracker != null && tracker.running) {
                    tracker.running = false;
                    tracker.fling();
                }
                fling.animator = null;
                return;
            }
            case 21: {
                View view = ((ScaleTarget) target).view;
                // Returns the view to its natural size on both axes.
                view.setScaleX(1f);
                view.setScaleY(1f);
                return;
            }
            // Runs the deferred action at the moment the animation ends.
            case 22: {
                ((DeferredRunnable) target).run();
                return;
            }
            // Hides the holder's badge with INVISIBLE, so it keeps its layout space.
            case 23: {
                ((ProgressHolder) target).badge.setVisibility(View.INVISIBLE);
                return;
            }
            case 24: {
                ContainerView _this = (ContainerView) target;
                // The container is hidden first; an attached child overlay is then removed and its
                // field cleared, so a later end call finds nothing to remove.
                _this.setVisibility(View.GONE);
                ChildOverlay overlay = _this.child;
                if (overlay != null) {
                    _this.removeView(overlay);
                    _this.child = null;
                }
                _this.animator = null;
                return;
            }
            // Any mode outside 0 to 24 chains into the holder's next animation, starting it as
            // this one ends.
            default: {
                ((AnimationHolder) target).animation.start();
                return;
            }
        }
    }
}
