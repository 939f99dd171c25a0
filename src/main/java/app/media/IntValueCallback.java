/*
 * Receives one value from the owner and, by kind, animates its content up or down, syncs its pager
 * and tabs to a position, or switches its page. Kind 1 and the default read p as an int, so a null
 * or non-Integer value fails there, while kind 0 ignores it.
 */
package app.media;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.MotionInterpolators;

public final class IntValueCallback implements ResultReceiver {
    public final int kind;
    public final ChatConstants owner;

    public IntValueCallback(final ChatConstants owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(final Object p) {
        switch (kind) {
            case 0: {
                final View layoutContainer = this.owner.contentView;
                // Acts only when the raised flag differs from what was last applied, so repeated
                // calls with the same state don't restart the animation.
                if (this.owner.contentRaisedApplied != this.owner.contentRaised) {
                    this.owner.contentRaisedApplied = this.owner.contentRaised;
                    layoutContainer.clearAnimation();
                    // Example: display height 1200, panel 900 and raise offset 200 give 300 × 0.3
                    // − 200 = −110, above the −300 floor, so content moves up 110 px over 250 ms;
                    // any positive result is capped at 0.
                    layoutContainer.animate().translationY(this.owner.contentRaised
                            ? Math.min(0.0f, Math.max((AndroidUtilities.displaySize.y - this.owner.panelHeight) * 0.3f - this.owner.raiseOffset, -this.owner.panelHeight / 3.0f))
                            : 0.0f).setDuration(250L).setInterpolator(MotionInterpolators.DEFAULT).start();
                    break;
                }
                break;
            }
            case 1: {
                // Ignore position updates while the pager is still animating its scroll
                if ((this.owner.viewPager.scrollAnimator == null || !this.owner.viewPager.scrollAnimator.isRunning())
                        && this.owner.viewPager.getCurrentPosition() != ((int) p)) {
                    this.owner.viewPager.scrollToPosition((Integer) p);
                    // The tabs are set to the same position and redrawn so they stay in step with
                    // the pager.
                    this.owner.tabsView.selectedPosition = ((int) p);
                    this.owner.tabsView.invalidate();
                    break;
                }
                break;
            }
            default: {
                this.owner.switchToPage(((int) p));
                break;
            }
        }
    }
}
