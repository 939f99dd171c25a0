/*
 * Global-layout listener that runs once: after layout it checks whether the title's screen
 * position plus 24dp goes past the anchor view's measured height. If it does, it gives the title
 * and subtitle new layout params and asks the owner to lay out again. It removes itself on its
 * first call in both cases, and it can only remove itself if it was added to the owner's
 * ViewTreeObserver.
 */
package app.dispatch;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;

public final class LayoutAdjustListener
implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchorView;
    public final InfoHeaderView owner;
    public final TextView subtitleView;
    public final TextView titleView;

    public LayoutAdjustListener(InfoHeaderView owner, TextView titleView, View anchorView, TextView subtitleView) {
        this.owner = owner;
        this.titleView = titleView;
        this.anchorView = anchorView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onGlobalLayout() {
        int[] location = new int[2];
        this.titleView.getLocationOnScreen(location);
        // The title's screen y is compared with a height. At density 3, dp(24) is 72, so a title
        // at 700px gives 772, which is past an anchor measuring 760 and changes the layout.
        int top = location[1];
        int margin = AndroidUtilities.dp(24.0f);
        if (top + margin > this.anchorView.getMeasuredHeight()) {
            this.titleView.setLayoutParams(LayoutParamsFactory.linearParams(0.0f, 13.0f, 0.0f, 0.0f, -2, -2));
            LinearLayout.LayoutParams params = LayoutParamsFactory.linearParams(68.0f, 8.0f, 68.0f, 13.0f, -2, -2);
            this.subtitleView.setLayoutParams(params);
            this.owner.requestLayout();
        }
        // Removal happens whether or not the layout changed, so the check runs only once per
        // registration.
        this.owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
