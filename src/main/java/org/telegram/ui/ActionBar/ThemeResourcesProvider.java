package org.telegram.ui.ActionBar;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** Overrides of the theme's colours, drawables and paints for one screen or sheet. */
public interface ThemeResourcesProvider {
    int getCurrentColor(int key);

    int j(int key);

    Drawable getDrawable(String key);

    Paint d(String key);

    void b(float x, float y, int width, int height);

    ColorFilter c();

    boolean isDark();

    void i(int key, int color);

    boolean g();

    int h(int key);

    boolean e();
}
