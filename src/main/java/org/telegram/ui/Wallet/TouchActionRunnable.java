/*
 * Delayed touch steps for CardRotationState, chosen by action. Action 2 picks up the touched card,
 * or, when picking is not allowed and a long press is active, opens that card fullscreen. Action 1
 * runs the view's pending action, and action 0 clears the pending tap and the touched card. Any
 * other value turns a pending long press into an active one. Every step works only through fields
 * on the view, so each acts on whatever touch state the view holds at the moment it runs.
 */
package org.telegram.ui.Wallet;

import android.view.HapticFeedbackConstants;

import org.telegram.ui.FragmentContainer;

/** runnable actions for {@link CardRotationState}. */
public final class TouchActionRunnable implements Runnable {
    public final int action;
    public final CardRotationState view;

    public TouchActionRunnable(CardRotationState view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2:
                // Does nothing if the touch was already cleared (as action 0 does) or interaction
                // is locked.
                if (view.touchedItem != null && !view.interactionLocked) {
                    if (view.canPickCard) {
                        //pick up the touched card
                        TransferItem item = view.touchedItem;
                        view.cardPicked = true;
                        view.pickedItem = item;
                        // NaN start coordinates make any later numeric comparison with them false
                        // until real values are stored.
                        view.pickStartX = Float.NaN;
                        view.pickStartY = Float.NaN;
                        view.pickOffset = 0f;
                        view.pickMoved = false;
                        // The picked card keeps its current scale as the starting point.
                        view.pickScale = item.scaleState.value;
                        item.pressProgress.setValue(0f);
                        item.spring.stiffness = 260f;
                        item.spring.damping = 0.58f;
                        item.spring.value = 1;
                        // Each pick increments the shared counter, so the newest picked card gets
                        // the highest zOrder so far.
                        item.zOrder = ++view.zOrderCounter;
                        item.imageReceiver.forceAnimation = true;
                        item.imageReceiver.setSkipFrameUpdate(false);
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        view.invalidateCards();
                    }
                    else if (view.longPressActive) {
                        ScalableNftView scalableNftView = view.findCardView(view.touchedItem);
                        if (scalableNftView != null) {
                            view.openFullscreen(scalableNftView);
                        }
                    }
                }
                break;
            case 1:
                view.runPendingAction();
                break;
            case 0:
                view.tapPending = false;
                view.touchedItem = null;
                view.invalidateCards();
                break;
            default:
                //long tap activator
                if (view.longPressPending && view.touchedItem != null) {
                    view.longPressPending = false;
                    view.longPressActive = true;
                    // Cancels the queued tap so the same press is not also handled as a tap.
                    view.removeCallbacks(view.pendingTapRunnable);
                    ((FragmentContainer) view.host.getParent()).onCardLongPress();
                    // Stops ancestors from intercepting the rest of this gesture, such as a
                    // scroll.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                    //touch down effect
                    ScalableNftView scalableNftView = view.findCardView(view.touchedItem);
                    if (scalableNftView != null) {
                        scalableNftView.startPressEffect();
                        // Shrinks the card to 94% over 100 ms as press feedback.
                        scalableNftView.animate().scaleX(0.94f).scaleY(0.94f).setDuration(100).start();
                    }
                    view.invalidateCards();
                }
                break;
        }
    }
}
