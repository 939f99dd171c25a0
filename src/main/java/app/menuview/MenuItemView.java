/*
 * A FrameLayout holding an unread counter badge, 20 dp square and pinned to the top centre, plus
 * an icon assigned from outside. setCount hides the badge for zero or negative counts.
 * setHighlighted dims the icon to 85% alpha when off and does nothing to it before an icon is set.
 * setActive mirrors the active flag into the view's enabled state.
 */
package app.menuview;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.CounterBadgeView;

/** One floating button of a BottomMenu: its icon and an unread counter at the top. */
public class MenuItemView extends FrameLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final CounterBadgeView counterView;
    public MenuIconView icon;
    public boolean reversed;
    public boolean highlighted;
    public boolean active = true;

    public MenuItemView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        counterView = new CounterBadgeView(context);
        int size = AndroidUtilities.dp(20);
        addView(counterView, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setCount(int count, boolean animated) {
        counterView.count = count;
        counterView.setVisibility(count > 0 ? VISIBLE : GONE);
        counterView.invalidate();
    }

    public void setHighlighted(boolean highlighted, boolean animated) {
        this.highlighted = highlighted;
        if (icon != null) {
            icon.setAlpha(highlighted ? 1f : 0.85f);
        }
    }

    public void setActive(boolean active, boolean animated) {
        this.active = active;
        setEnabled(active);
    }
}
