package org.telegram.ui.ActionBar;

import android.graphics.RectF;
import android.view.View;

import app.shadow.GlassDrawable;
import app.glass.GlassColorProvider;

/** What a menu button and its popup need from the bar that holds them. */
public interface MenuHost {
    View getMenuView();

    View getMenuHostView();

    ThemeResourcesProvider getMenuResourcesProvider();

    MenuOverlay getOpenMenuOverlay();

    void setOpenMenu(MenuOverlay overlay, ActionBarMenuItem item);

    /** Fills out with the area the popup grows from; true when that is the whole menu pill. */
    boolean computeAnchorRect(ActionBarMenuItem item, RectF out);

    boolean shouldClipMenu();

    int getMenuRise();

    boolean hasGlassBackground();

    boolean hasMenuGlassStroke();

    GlassDrawable createMenuGlassBackground(MenuOverlay overlay);

    GlassColorProvider getMenuGlassColorProvider();

    GlassColorProvider getButtonsGlassColorProvider();

    int getButtonsGlassBackgroundColor();

    void setMenuGlassFrostedProgress(float progress);

    void onSlideProgress(float progress, int screenHeight);
}
