/*
 * Holds a glass style as two-slot arrays, slot 0 for the light theme and slot 1 for the dark,
 * filled through the set…Colors pairs. themeIndex picks the slot from the given provider, or from
 * the global current theme when there is none. The colour getters read through it, so their result
 * follows the theme at call time. Shadow radius and offset come straight from their fields.
 */
package app.glass;

import app.glass.effect.GlassEffect;
import effects.NoiseEffect;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A glass style: colour pairs for the light and the dark theme (fill, stroke, shadow, highlight,
 * tint), the shadow geometry and the effect drawn over it.
 */
public class DefaultGlassColors implements GlassColorProvider {
    public final ThemeResourcesProvider resourcesProvider;
    public GlassEffect effect;
    public NoiseEffect noise;
    /**
     * Slot 0 is light and slot 1 is dark; each array holds 0 until its setter runs.
     */
    public final int[] fillColors = new int[2];
    public final int[] strokeColors = new int[2];
    public final int[] shadowColors = new int[2];
    public final int[] highlightColors = new int[2];
    public final int[] tintColors = new int[2];
    public float shadowRadius;
    public float shadowOffset;
    public float strokeWidth;
    public float innerStrokeWidth;
    public float offsetX;
    public float offsetY;

    public DefaultGlassColors(ThemeResourcesProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }

    public void setFillColors(int light, int dark) {
        fillColors[0] = light;
        fillColors[1] = dark;
    }

    public void setStrokeColors(int light, int dark) {
        strokeColors[0] = light;
        strokeColors[1] = dark;
    }

    public void setShadowColors(int light, int dark) {
        shadowColors[0] = light;
        shadowColors[1] = dark;
    }

    public void setHighlightColors(int light, int dark) {
        highlightColors[0] = light;
        highlightColors[1] = dark;
    }

    public void setTintColors(int light, int dark) {
        tintColors[0] = light;
        tintColors[1] = dark;
    }

    /**
     * ThemedGlassColors overrides this to take the darkness from another provider; both colour
     * getters go through it.
     */
    public int themeIndex() {
        boolean dark = resourcesProvider != null ? resourcesProvider.isDark() : Theme.currentTheme.isDark();
        return dark ? 1 : 0;
    }

    // The fill, or the tint when the style has one.
    @Override
    public int getTintColor() {
        int index = themeIndex();
        // A tint of 0 counts as unset and falls back to the fill. With tint {0, 0x80FFFFFF} and
        // fill {0xFFEEEEEE, x}, the light theme gives 0xFFEEEEEE and the dark theme gives
        // 0x80FFFFFF.
        return tintColors[index] != 0 ? tintColors[index] : fillColors[index];
    }

    @Override
    public int getShadowColor() {
        return shadowColors[themeIndex()];
    }

    @Override
    public float getShadowRadius() {
        return shadowRadius;
    }

    @Override
    public float getShadowOffset() {
        return shadowOffset;
    }
}
