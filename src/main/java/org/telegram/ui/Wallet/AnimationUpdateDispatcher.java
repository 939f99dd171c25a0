/*
 * Routes ValueAnimator frame updates to one of several wallet views or animators, chosen by the
 * integer kind given at construction. Each numbered case casts the stored target to the type it
 * expects and pushes the animator's current value into that object's fields or setters. Any kind
 * outside 0 to 9 falls through to the transaction animator branch at the end. Kind 3 and that
 * fallback branch follow the same pattern: they ease a sheet or anchor view during the first half
 * of progress, then move a tile along a quadratic curve toward a target rect that can be refreshed
 * on every frame. The kind and the target must agree, or the cast throws ClassCastException.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.graphics.RectF;
import android.view.View;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.ExpandableSheet;
import org.telegram.ui.Cells.MessageCell;

/**
 * Holds one fixed target and kind pair, and one instance is registered per animator. Most branches
 * unbox getAnimatedValue as a float, so the animator must produce Float values.
 */
public final class AnimationUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdateDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Every case returns, so only kinds that match no case reach the code after the switch.
        switch (AnimationUpdateDispatcher.this.kind) {
            case 0: {
                WalletTransactionCell.applyAnimatorValue((WalletTransactionCell) AnimationUpdateDispatcher.this.target, animation);
                return;
            }
            case 1: {
                // Kind 1 stores the value and requests a redraw, and kind 6 does the same for the
                // same view type.
                org.telegram.ui.Wallet.ProgressIndicator view = (org.telegram.ui.Wallet.ProgressIndicator) AnimationUpdateDispatcher.this.target;
                view.value = (float) animation.getAnimatedValue();
                view.invalidate();
                return;
            }
            case 2: {
                WalletCardView card = (WalletCardView) AnimationUpdateDispatcher.this.target;
                float rotation = (float) animation.getAnimatedValue();
                card.frontLayer.setRotationY(rotation);
                // Past 90 degrees the front layer faces away. At 120, for example, the QR
                // container is hidden and the back layer is shown. At exactly 90 or below, the
                // front side stays visible.
                int visible = rotation > 90.0F ? 1 : 0;
                card.qrContainer.setVisibility(visible != 0 ? View.INVISIBLE : View.VISIBLE);
                card.backLayer.setVisibility(visible != 0 ? View.VISIBLE : View.INVISIBLE);
                return;
            }
            case 3: {
                TransactionFlyAnimator fly = (TransactionFlyAnimator) AnimationUpdateDispatcher.this.target;
                float progress = (float) animation.getAnimatedValue();
                AnimatedTile i = fly.flyerView;
                View q = fly.particleView;
                RectF o = fly.targetRect;
                RectF n = fly.startRect;
                // Once dismiss has set finished, later frames do nothing, so views that dismiss
                // removed or restored are not touched again.
                if (!fly.finished) {
                    fly.updateStartRect();
                    // The sheet or anchor completes its motion in the first half of the run:
                    // progress 0.25 feeds 0.5 to the interpolator, and any progress from 0.5 on
                    // feeds 1.
                    float eased = fly.interpolator.getInterpolation(Math.min(1.0F, progress * 2.0F));
                    ExpandableSheet c = fly.listView;
                    if (c != null) {
                        c.setExpandProgress(eased);
                    } else {
                        // Without a sheet, the anchor slides down by its own height times eased,
                        // which is a full height at eased 1.
                        View b1 = fly.anchorView;
                        b1.setTranslationY(b1.getHeight() * eased);
                    }

                    // Target tracking only runs once lastCell has been set. The lookup below then
                    // switches to whichever cell currently shows the transaction and unpresses the
                    // previous cell.
                    if (fly.lastCell != null) {
                        // An emptied target rect skips the whole flight step for this frame.
                        if (!o.isEmpty()) {
                            MessageCell cell = fly.fragment.findCellFor(fly.transaction);
                            MessageCell last = fly.lastCell;
                            if (cell != last) {
                                last.card.setPressed(false);
                                fly.lastCell = cell;
                            }
                            MessageCell current = fly.lastCell;
                            // A missing cell or a cancelled flight hides both the flyer and the
                            // particle view and empties the target rect.
                            if (current == null || fly.cancelled) {
                                o.setEmpty();
                                i.setAlpha(0.0F);
                                q.setAlpha(0.0F);
                            } else {
                                current.card.setPressed(true);
                                CardAvatarView overlay = fly.lastCell.card.overlay;
                                // The overlay must be attached for its rect to be measured.
                                // Otherwise the flight is hidden the same way as for a lost cell.
                                if (overlay != null && overlay.isAttachedToWindow()) {
                                    o.set(fly.getTargetRect(overlay));
                                    fly.progress = progress;
                                    // This is the cross-fade window. fadeProgress is 0 up to
                                    // progress 0.25 and rises linearly to 1 at 0.75, so 0.5 gives
                                    // 0.5 before easing. The flyer fades out from its source alpha
                                    // while the particle view fades in.
                                    float fadeProgress = Math.max(0.0F, Math.min(1.0F, (progress - 0.25F) / 0.5F));
                                    float easedProgress = easing.Interpolators.ease(fadeProgress, 2.0F, 3.0F, fadeProgress * fadeProgress);
                                    i.setAlpha((1.0F - easedProgress) * fly.sourceAlpha);
                                    q.setAlpha(easedProgress);
                                    fly.updateFlight();
                                    // Point on a quadratic Bezier curve from the start rect to the target rect
                                    float invProgress = 1.0F - progress;
                                    // The control point sits 35% of the way across horizontally
                                    // and 150dp above the higher of the two centres. For example,
                                    // start centre (100,800), target centre (300,400) and density
                                    // 1 give control (170,250), and progress 0.5 then yields the
                                    // point (185,425).
                                    float controlX = n.centerX() + (o.centerX() - n.centerX()) * 0.35F;
                                    float controlY = Math.min(n.centerY(), o.centerY()) - org.telegram.messenger.AndroidUtilities.dp(150.0F);
                                    float tangentX = invProgress * invProgress * n.centerX() + 2.0F * invProgress * progress * controlX + progress * progress * o.centerX();
                                    float tangentY = invProgress * invProgress * n.centerY() + 2.0F * invProgress * progress * controlY + progress * progress * o.centerY();
                                    // The flyer's size moves linearly from the start width to the
                                    // target width.
                                    float size = n.width() + (o.width() - n.width()) * progress;
                                    fly.positionFlyer(tangentX, tangentY, size);
                                    // Path points are recorded only before progress 0.92, so the
                                    // last stretch into the target adds none.
                                    if (progress < 0.92F) {
                                        fly.flightPath.moveTo(tangentX, tangentY);
                                    }
                                    fly.overlay.invalidate();
                                } else {
                                    o.setEmpty();
                                    i.setAlpha(0.0F);
                                    q.setAlpha(0.0F);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                AnimatedTile tile = (AnimatedTile) AnimationUpdateDispatcher.this.target;
                tile.animationProgress = (float) animation.getAnimatedValue();
                tile.applyAnimationProgress();
                return;
            }
            case 5: {
                ScalableNftView view = (ScalableNftView) AnimationUpdateDispatcher.this.target;
                view.setProgress((float) animation.getAnimatedValue());
                return;
            }
            case 6: {
                ProgressIndicator holder = (ProgressIndicator) AnimationUpdateDispatcher.this.target;
                holder.value = (float) animation.getAnimatedValue();
                holder.invalidate();
                return;
            }
            case 7: {
                ExpandableSearchView searchView = (ExpandableSearchView) AnimationUpdateDispatcher.this.target;
                Float animatedValue = (Float) animation.getAnimatedValue();
                searchView.progress = animatedValue;
                // The listener is called with the boxed value after the view's progress field is
                // already updated and before the child views change.
                searchView.progressListener.onResult(animatedValue);
                View leadingView = searchView.leadingView;
                leadingView.setAlpha(1.0F - ExpandableSearchView.easeProgress(0.05F, 0.45F, searchView.progress));
                // The leading view narrows linearly, down to 0.94 of its width at progress 1.
                leadingView.setScaleX(1.0F - searchView.progress * 0.06F);
                View field = searchView.searchField;
                field.setAlpha(ExpandableSearchView.easeProgress(0.3F, 0.9F, searchView.progress));
                // The field's horizontal offset shrinks as progress rises and is zero at progress
                // 1.
                field.setTranslationX((1.0F - searchView.progress) * org.telegram.messenger.ContextUtils.widthMinusDp(80.0F, searchView.getWidth(), 0));
                searchView.invalidate();
                return;
            }
            case 8: {
                CollapsingHeaderFragment fragment = (CollapsingHeaderFragment) AnimationUpdateDispatcher.this.target;
                fragment.setCollapseProgress((float) animation.getAnimatedValue());
                return;
            }
            case 9: {
                WalletHostView hostView = (WalletHostView) AnimationUpdateDispatcher.this.target;
                hostView.transitionProgress = (float) animation.getAnimatedValue();
                hostView.applyTransition();
                return;
            }
        }
        // The target here must be a WalletTransactionAnimator.
        WalletTransactionAnimator anim = (WalletTransactionAnimator) AnimationUpdateDispatcher.this.target;
        float progress = (float) animation.getAnimatedValue();
        // In this branch targetRect is the curve's start and endRect is its end.
        RectF n = anim.targetRect;
        RectF o = anim.endRect;
        // Frames that arrive after dismissal are ignored.
        if (!anim.dismissing) {
            anim.updateTargetRect();
            float eased = anim.interpolator.getInterpolation(Math.min(1.0F, progress * 2.0F));
            ExpandableSheet a = anim.anchorView;
            if (a != null) {
                a.setExpandProgress(eased);
            } else {
                View c = anim.overlayView;
                c.setTranslationY(c.getHeight() * eased);
            }

            // Flight drawing needs a pending cell and a non-empty end rect. The end rect is only
            // refreshed when the cell's pending diamond is attached and the cell still holds the
            // same transaction; otherwise the previous end rect is kept.
            if (anim.pendingItem != null && !o.isEmpty()) {
                AnimatedTile pendingDiamond = anim.pendingItem.getPendingDiamond();
                if (pendingDiamond != null) {
                    WalletTransactionCell p = anim.pendingItem;
                    TL_wallet.walletTransaction f = anim.transaction;
                    TL_wallet.walletTransaction f0 = p.transaction;
                    if (f0 != null && WalletTransactionAdapter.isSameTransaction(f0, f) && pendingDiamond.isAttachedToWindow()) {
                        o.set(anim.getTargetRect(pendingDiamond));
                    }
                }

                // Point on a quadratic Bezier curve from the start rect to the target rect
                float invProgress = 1.0F - progress;
                float controlX = n.centerX() + (o.centerX() - n.centerX()) * 0.35F;
                float controlY = Math.min(n.centerY(), o.centerY()) - org.telegram.messenger.AndroidUtilities.dp(150.0F);
                float tangentX = invProgress * invProgress * n.centerX() + 2.0F * invProgress * progress * controlX + progress * progress * o.centerX();
                float tangentY = invProgress * invProgress * n.centerY() + 2.0F * invProgress * progress * controlY + progress * progress * o.centerY();
                float dimension = n.width() + (o.width() - n.width()) * progress;
                anim.positionDiamond(tangentX, tangentY, dimension);
                if (progress < 0.92F) {
                    // Puffs are spawned along the curve only before progress 0.92.
                    anim.gestureDetector.spawnPuff(tangentX, tangentY);
                }

                anim.animatedContainer.invalidate();
            }
        }
    }
}
