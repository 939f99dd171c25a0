/*
 * Holds a horizontal row of 48dp ActionBarMenuItem buttons for an ActionBar or a SearchActionBar,
 * and routes their taps, colors and theme lookups through that parent bar. Items are found by
 * their id tag. The glass mode and icon color set here are applied to existing items at once, and
 * to later ones as addItem creates them.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/** Row of icon buttons at the end of an action bar (or of its action mode). */
public class ActionBarMenu extends LinearLayout {
    public final View parentBar;
    public final boolean isActionMode;
    public int iconColor;
    public boolean glassMode;

    public ActionBarMenu(Context context, View parentBar, boolean isActionMode) {
        super(context);
        this.parentBar = parentBar;
        this.isActionMode = isActionMode;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Read once here; items added later take this value, and setIconColor or updateColors
        // change it.
        iconColor = Theme.getColor(Theme.key_titleText, getResourcesProvider());
    }

    public ThemeResourcesProvider getResourcesProvider() {
        // Any other kind of parent yields null, so the theme lookups get no provider.
        return parentBar instanceof ActionBar ? ((ActionBar) parentBar).resourcesProvider
                : parentBar instanceof SearchActionBar ? ((SearchActionBar) parentBar).menuResourcesProvider : null;
    }

    /** On a glass pill the buttons are drawn without their own round selectors. */
    public void setGlassMode(boolean value) {
        glassMode = value;
        for (int a = 0; a < getChildCount(); a++) {
            // Turning glass mode off gives every child, not only the items, a fresh selector
            // background.
            getChildAt(a).setBackground(value ? null : Theme.createSelectorDrawable(Theme.getColor(Theme.key_selector, getResourcesProvider()), 1, -1));
        }
    }

    public ActionBarMenuItem addItem(int id, int icon) {
        ActionBarMenuItem item = new ActionBarMenuItem(getContext(), this, id, icon);
        if (glassMode) {
            item.setBackground(null);
        }
        addView(item, new LayoutParams(AndroidUtilities.dp(48), LayoutParams.MATCH_PARENT));
        return item;
    }

    public ActionBarMenuItem getItem(int id) {
        // Each item tags itself with its Integer id, which findViewWithTag matches by equals; a
        // tagged view that is not an item gives null.
        View view = findViewWithTag(id);
        return view instanceof ActionBarMenuItem ? (ActionBarMenuItem) view : null;
    }

    /** Sends the item's id to the bar's listener. */
    public void onItemClick(int id) {
        // With any other parent, or with a SearchActionBar that has no listener, the id is
        // dropped.
        if (parentBar instanceof ActionBar) {
            ((ActionBar) parentBar).onMenuItemClick(id);
        } else if (parentBar instanceof SearchActionBar && ((SearchActionBar) parentBar).menuItemClickListener != null) {
            ((SearchActionBar) parentBar).menuItemClickListener.onItemClick(id);
        }
    }

    public void closePopups() {
        for (int a = 0; a < getChildCount(); a++) {
            if (getChildAt(a) instanceof ActionBarMenuItem) {
                ((ActionBarMenuItem) getChildAt(a)).closePopup();
            }
        }
    }

    /** Width the visible items take now. */
    public int getPillWidth() {
        int width = 0;
        for (int a = 0; a < getChildCount(); a++) {
            View child = getChildAt(a);
            // INVISIBLE items still count; only GONE ones are skipped.
            if (child.getVisibility() != GONE) {
                // An item not yet laid out counts as 48dp, the width addItem gives it; e.g. three
                // unmeasured items with one of them GONE give 96dp.
                width += child.getWidth() > 0 ? child.getWidth() : AndroidUtilities.dp(48);
            }
        }
        return width;
    }

    /** Width the visible items take once laid out. */
    public int getTargetPillWidth() {
        int count = 0;
        for (int a = 0; a < getChildCount(); a++) {
            if (getChildAt(a).getVisibility() != GONE) {
                count++;
            }
        }
        // Unlike getPillWidth, this ignores current widths and counts 48dp for each item that is
        // not GONE.
        return count * AndroidUtilities.dp(48);
    }

    public void setIconColor(int color) {
        iconColor = color;
        for (int a = 0; a < getChildCount(); a++) {
            if (getChildAt(a) instanceof ActionBarMenuItem) {
                ((ActionBarMenuItem) getChildAt(a)).setIconColor(color);
            }
        }
    }

    public void updateColors() {
        setIconColor(parentBar instanceof SearchActionBar ? ((SearchActionBar) parentBar).iconColor
                : Theme.getColor(Theme.key_titleText, getResourcesProvider()));
    }
}
