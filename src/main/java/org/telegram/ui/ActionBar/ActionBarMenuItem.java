/*
 * Draws one tinted icon that, on tap, either reports its id through the parent menu or, once
 * sub-items exist, opens a dropdown popup that lists them. Sub-items live in a SparseArray keyed
 * by id. toggleSubMenu moves them into a fresh list each time the popup opens. A sub-item tap
 * closes the popup before reporting its own id through the same menu.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** One icon button of an ActionBarMenu; a tap reports its id unless a click listener is set. */
public class ActionBarMenuItem extends FrameLayout {
    public final ActionBarMenu parentMenu;
    public final int id;
    public final ImageView iconView;
    public MenuOverlay openOverlay;
    public MenuPopup popupWindow;

    /** The popup with the sub-items. */
    public static class MenuPopup extends android.widget.PopupWindow {
        public MenuPopup(android.view.View content) {
            super(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        }

        public void dismiss(boolean animated) {
            // The animated flag has no effect here; the popup closes at once.
            dismiss();
        }
    }
    public final android.util.SparseArray<android.view.View> subItems = new android.util.SparseArray<>();

    public ActionBarMenuItem(Context context, ActionBarMenu menu, int id, int icon) {
        super(context);
        this.parentMenu = menu;
        this.id = id;
        setTag(id);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Without a menu no tap handler is set, and the icon keeps its own colors.
        if (menu != null) {
            setIconColor(menu.iconColor);
            super.setOnClickListener(v -> {
                // Any sub-item turns taps into opening the popup, so the item's own id is then not
                // reported.
                if (subItems.size() > 0) {
                    toggleSubMenu();
                } else {
                    menu.onItemClick(id);
                }
            });
        }
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_selector, menu != null ? menu.getResourcesProvider() : null), 1, -1));
    }

    public void setIconColor(int color) {
        // SRC_IN keeps the icon's shape and replaces its colors with the given color.
        iconView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /** Adds an entry to this button's popup menu. */
    public android.widget.TextView addSubItem(int id, CharSequence text) {
        android.widget.TextView item = new android.widget.TextView(getContext());
        item.setText(text);
        item.setTag(id);
        item.setOnClickListener(v -> {
            closePopup();
            // Sub-item ids go to the same onItemClick as item ids, so both share one id space; a
            // second addSubItem with an existing id replaces the first one in subItems.
            parentMenu.onItemClick(id);
        });
        subItems.put(id, item);
        return item;
    }

    public void showSubItem(int id) {
        android.view.View item = subItems.get(id);
        if (item != null) {
            item.setVisibility(VISIBLE);
        }
    }

    public void hideSubItem(int id) {
        android.view.View item = subItems.get(id);
        if (item != null) {
            item.setVisibility(GONE);
        }
    }

    public void toggleSubMenu() {
        // A tap while the popup is showing closes it instead of opening another.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        android.widget.LinearLayout list = new android.widget.LinearLayout(getContext());
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        list.setBackground(Theme.createRoundRectDrawable(org.telegram.messenger.AndroidUtilities.dp(8), Theme.getColor(Theme.key_windowBackgroundWhite, parentMenu.getResourcesProvider())));
        // SparseArray keeps its keys sorted, so sub-items appear in ascending id order rather than
        // the order they were added; GONE ones take no space.
        for (int a = 0; a < subItems.size(); a++) {
            android.view.View item = subItems.valueAt(a);
            // Each opening builds a new list, so every sub-item is first detached from the
            // previous one.
            if (item.getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) item.getParent()).removeView(item);
            }
            item.setPadding(org.telegram.messenger.AndroidUtilities.dp(16), org.telegram.messenger.AndroidUtilities.dp(12), org.telegram.messenger.AndroidUtilities.dp(24), org.telegram.messenger.AndroidUtilities.dp(12));
            list.addView(item);
        }
        popupWindow = new MenuPopup(list);
        popupWindow.showAsDropDown(this);
    }

    public void closePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Any open overlay is closed and forgotten as well, so a later closePopup does not touch
        // it again.
        if (openOverlay != null) {
            openOverlay.close();
            openOverlay = null;
        }
    }
}
