/*
 * Character span whose color comes from a theme key.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Text colored with a theme key, read when drawn so theme changes apply. */
public class TintedSpan extends CharacterStyle {
    public final int colorKey;
    public final ThemeResourcesProvider resourcesProvider;

    public TintedSpan(int colorKey, ThemeResourcesProvider resourcesProvider) {
        this.colorKey = colorKey;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // The color is looked up on every draw, not cached at construction.
        paint.setColor(Theme.getColor(colorKey, resourcesProvider));
    }
}
