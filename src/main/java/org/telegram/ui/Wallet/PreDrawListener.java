/*
 * Runs checks just before a view tree draws, choosing the work by kind and always returning true
 * so drawing goes ahead. Kinds 0 and 1 keep the home fragment's card in place. Kind 1 also fades a
 * hint in or out and recomputes only when the tracked list row has moved or resized. Kind 2
 * invalidates a view when the card's rotation has changed. Any other kind scales and centers a
 * pinned view in the gap above an anchor and refreshes a form screen's header.
 */
package org.telegram.ui.Wallet;

import android.view.View;
import android.view.ViewTreeObserver;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.BezierInterpolator;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final View target;
    public final int kind;

    public PreDrawListener(int kind, View target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        switch (kind) {
            case 0: {
                final var holder = (walletui.ViewHolder) target;
                final var fragment = (WalletHomeFragment) holder.fragment;

                if (fragment.cardPositionDirty) {
                    fragment.updateCardPosition();
                }

                break;
            }
            case 1: {
                final var frame = (AnchoredFrame) target;
                final var fragment = frame.owner;

                if (fragment.hintView != null && fragment.listView != null) {
                    // The hint shows only while the intro is on and the list is already scrolled
                    // to its end, so it cannot scroll further down.
                    final var shouldShow = fragment.showingIntro && !fragment.listView.canScrollVertically(1);

                    if (fragment.hintShown != shouldShow) {
                        fragment.hintShown = shouldShow;
                        fragment.hintView.animate().cancel();

                        // Showing fades in over 180 ms, while hiding is instant. The earlier
                        // cancel stops a running fade from overriding the new state.
                        if (shouldShow) {
                            fragment.hintView.setVisibility(View.VISIBLE);
                            fragment.hintView.animate().alpha(1.0f).setDuration(180).setInterpolator(BezierInterpolator.EASE_OUT).start();
                        } else {
                            fragment.hintView.setAlpha(0.0f);
                            fragment.hintView.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                final var holder = fragment.listView.layoutManager.findViewByPosition(fragment.balanceItemPosition);
                final var newY = holder == null ? 0 : holder.getY();
                final var newHeight = holder == null ? 0 : holder.getHeight();

                // The frame caches the row, its y and its height, the height being kept in the
                // lastScrollY field. When all three match, the card position is left alone.
                if (holder == frame.anchorView && newY == frame.offset && newHeight == frame.lastScrollY) {
                    break;
                }

                frame.anchorView = holder;
                frame.offset = newY;
                frame.lastScrollY = newHeight;
                fragment.updateCardPosition();

                break;
            }
            case 2: {
                final var state = (CardRotationState) target;
                final var card = state.cardView;
                final var rotationX = card.getCardRotationX();
                final var rotationY = card.getCardRotationY();

                if (rotationX != state.lastRotationX || rotationY != state.lastRotationY) {
                    state.lastRotationX = rotationX;
                    state.lastRotationY = rotationY;
                    state.view.invalidate();
                }

                break;
            }
            default: {
                final var holder = (views.ContainerHolder) target;
                final var view = (FormScreen) holder.screen;

                if (view.pinned != null && view.anchor != null && view.pinned.getHeight() > 0
                    && view.anchor.getHeight() > 0) {
                    float yOffset = view.fragmentView.getPaddingTop();

                    if (view.collapsingHeader.getVisibility() == View.VISIBLE) {
                        final var top = view.collapsingHeader.getY();
                        // The pivot plus the scaled distance from the pivot to the content bottom
                        // gives where the scaled header content ends, which pushes the usable top
                        // below it.
                        final var pivot =
                            top + view.collapsingHeader.getPivotY();
                        final var height =
                            (view.collapsingHeader.getContentBottom() - view.collapsingHeader.getPivotY())
                                * view.collapsingHeader.getScaleY();

                        yOffset = Math.max(yOffset, pivot + height);
                    }

                    // Example: with no visible header, top padding 0 and the anchor at y 200,
                    // anchor is 200. If dp(12) is 36 px, the padding is min(36, 50) = 36 and the
                    // range is 200 - 72 = 128. A 160 px pinned view then scales to 0.8 and is
                    // centered at y 100.
                    final var anchor = Math.max(0.0f, Math.min(
                        view.fragmentView.getHeight() - view.fragmentView.getPaddingBottom(),
                        view.anchor.getY()) - yOffset);
                    final var pinnedTopPadding =
                        Math.min(AndroidUtilities.dp(12), anchor / 4);
                    final var pinnedAnimationRange =
                        Math.max(0, anchor - pinnedTopPadding * 2);
                    // The scale is capped at 1, so the pinned view only ever shrinks and never
                    // grows past its measured size.
                    final var scale =
                        Math.min(1.0f, pinnedAnimationRange / view.pinned.getHeight());

                    view.pinned.setPivotX(view.pinned.getWidth() / 2.0f);
                    view.pinned.setPivotY(view.pinned.getHeight() / 2.0f);
                    view.pinned.setScaleX(scale);
                    view.pinned.setScaleY(scale);
                    view.pinned.setTranslationY(
                        yOffset + anchor / 2.0f - view.pinned.getTop() - view.pinned.getHeight() / 2.0f);
                }

                if (view.headerAnimator != null || view.progress < 1.0f) {
                    view.applyHeaderState();
                }

                break;
            }
        }

        return true;
    }
}
