/*
 * Ties a flight's start and end to its views: at start the source tile turns invisible and the
 * flying copy takes the source's alpha. At the end, progress is set to 1 before fly.dismiss runs,
 * with true unless the flight was cancelled.
 */
package org.telegram.ui.Wallet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import org.telegram.ui.Components.ExpandableSheet;

/** The source tile hides while its copy flies; the end of the flight finishes it. */
public final class FlightAnimatorListener extends AnimatorListenerAdapter {
    public final TransactionFlyAnimator fly;
    public final ExpandableSheet listView;
    public final AnimatedTile source;

    public FlightAnimatorListener(TransactionFlyAnimator fly, ExpandableSheet listView, AnimatedTile source) {
        this.fly = fly;
        this.listView = listView;
        this.source = source;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        source.setAlpha(0f);
        fly.flyerView.setAlpha(fly.sourceAlpha);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Progress is pinned to 1 first, so dismiss works from the final position.
        fly.progress = 1f;
        fly.dismiss(!fly.cancelled);
    }
}
