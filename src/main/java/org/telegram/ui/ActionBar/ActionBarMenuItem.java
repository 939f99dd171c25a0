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
        if (menu != null) {
            setIconColor(menu.iconColor);
            super.setOnClickListener(v -> menu.onItemClick(id));
        }
        setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_selector, menu != null ? menu.getResourcesProvider() : null), 1, -1));
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconColor(int color) {
        iconView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void closePopup() {
        if (openOverlay != null) {
            openOverlay.close();
            openOverlay = null;
        }
    }
}
