/*
 * Factory for glass-style background settings, plus a color helper. Each create method builds a
 * fresh DefaultGlassColors (a ThemedGlassColors for createCustomBackground) and gives it an effect
 * object. It also sets paired fill, stroke and shadow colors and sizes passed through
 * AndroidUtilities.dp. Because each call returns a new object, callers may change it.
 * isFeatureEnabled combines a global dialog switch with the account's light or dark setting.
 * blendColors works out a translucent color that composites to a target.
 */
package app.telemetry;

import android.graphics.Color;

import app.glass.DefaultGlassColors;
import app.glass.effect.GlassEffect;
import app.glass.effect.ThemedGlassColors;
import app.glass.effect.ThemedGlassEffect;
import app.media.buffer.EffectSelector;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ConfigState;
import org.telegram.messenger.DialogState;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public abstract class ThemeDrawables {

    public static DefaultGlassColors createPrimaryBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // Fill and stroke use the same color pair here. The shadow offset of 1/3 dp is about 0.333
        // dp, and both stroke widths are 2/5 = 0.4 dp.
        drawables.effect = new GlassEffect(7);
        drawables.setFillColors(385875968, 402653183);
        drawables.setStrokeColors(385875968, 402653183);
        drawables.setShadowColors(285212672, 83886079);
        drawables.shadowRadius = AndroidUtilities.dp(2.0f);
        drawables.shadowOffset = AndroidUtilities.dp(1.0f / 3.0f);
        drawables.strokeWidth = AndroidUtilities.dp(2.0f / 5.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(2.0f / 5.0f);
        return drawables;
    }

    public static DefaultGlassColors createSecondaryBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // The effect also receives the provider. No shadow radius or offset is set, so the
        // constructor's values stay.
        drawables.effect = new ThemedGlassEffect(0, resourcesProvider);
        drawables.setFillColors(-1, 687865855);
        drawables.setStrokeColors(-1, 352321535);
        drawables.setShadowColors(536870912, 0);
        drawables.strokeWidth = AndroidUtilities.dp(1.0f / 2.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(1.0f / 2.0f);
        return drawables;
    }

    public static boolean isFeatureEnabled(int currentAccount, ThemeResourcesProvider resourcesProvider) {
        // A null provider falls back to the global current theme to decide darkness.
        boolean isDark = resourcesProvider != null ? resourcesProvider.isDark() : Theme.currentTheme.isDark();
        boolean enabled = DialogState.isEnabled();
        // Account settings can only switch the feature off, and only the one matching the theme is
        // read. For example, enabled dialog state, a dark theme and a disabled darkMode give
        // false, while a disabled lightMode is ignored under a dark theme.
        if (enabled && !isDark && ((ConfigState) AccountManager.getInstance(currentAccount).settings.lightMode.value).disabled)
            enabled = false;
        if (enabled && isDark && ((ConfigState) AccountManager.getInstance(currentAccount).settings.darkMode.value).disabled)
            enabled = false;
        return enabled;
    }

    public static DefaultGlassColors createCheckBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // The shadow radius is 11/3, about 3.667 dp, and the offset 2/3, about 0.667 dp. The fill
        // and stroke pairs equal those in createSecondaryBackground.
        drawables.effect = new GlassEffect(11);
        drawables.setFillColors(-1, 687865855);
        drawables.setStrokeColors(-1, 352321535);
        drawables.setShadowColors(1073741824, 0);
        drawables.shadowRadius = AndroidUtilities.dp(11.0f / 3.0f);
        drawables.shadowOffset = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.strokeWidth = AndroidUtilities.dp(1.0f / 2.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(1.0f / 2.0f);
        return drawables;
    }

    public static DefaultGlassColors createSwitchBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // Both slots of the fill pair hold one value, and likewise for the stroke pair.
        // strokeWidth of 1 dp exceeds innerStrokeWidth of 2/3 dp; this is the only method here
        // where the two widths differ.
        drawables.effect = new EffectSelector(28);
        drawables.setFillColors(687865855, 687865855);
        drawables.setStrokeColors(352321535, 352321535);
        drawables.setShadowColors(536870912, 0);
        drawables.shadowRadius = AndroidUtilities.dp(10.0f / 3.0f);
        drawables.shadowOffset = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.strokeWidth = AndroidUtilities.dp(1.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        return drawables;
    }

    public static DefaultGlassColors createRoundBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // Colors and sizes match createChipBackground exactly; only the effect differs,
        // GlassEffect(6) against EffectSelector(26).
        drawables.effect = new GlassEffect(6);
        drawables.setFillColors(285212672, 117440511);
        drawables.setStrokeColors(536870912, 301989887);
        drawables.setShadowColors(536870912, 83886079);
        drawables.shadowRadius = AndroidUtilities.dp(2.667f);
        drawables.shadowOffset = AndroidUtilities.dp(0.85f);
        drawables.strokeWidth = AndroidUtilities.dp(0.4f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(0.4f);
        return drawables;
    }

    public static DefaultGlassColors createPill(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // The second slots of fill, stroke and shadow are 0. The shadow offset is a raw zero,
        // since zero needs no dp conversion. createSquareBackground uses the same fill and stroke
        // pairs.
        drawables.effect = new EffectSelector(25);
        drawables.setFillColors(1157627903, 0);
        drawables.setStrokeColors(587202559, 0);
        drawables.setShadowColors(939524096, 0);
        drawables.shadowRadius = AndroidUtilities.dp(3.5f);
        drawables.shadowOffset = 0.0f;
        drawables.strokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        return drawables;
    }

    public static DefaultGlassColors createPillStyle(ThemeResourcesProvider resourcesProvider) {
        // Delegates, so each call still returns a new, separate instance with createPill's
        // settings.
        return createPill(resourcesProvider);
    }

    public static DefaultGlassColors createSmallRipple(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // No shadow colors, radius or offset are set, leaving the constructor's values in place.
        drawables.effect = new GlassEffect(10);
        drawables.setFillColors(687865855, 687865855);
        drawables.setStrokeColors(352321535, 352321535);
        drawables.strokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        return drawables;
    }

    public static DefaultGlassColors createOutlineBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        drawables.effect = new GlassEffect(8);
        // The first stroke slot is 0 while fill and stroke share their second value. The shadow
        // radius is 2/3 dp with no offset.
        drawables.setFillColors(-1, 553648127);
        drawables.setStrokeColors(0, 553648127);
        drawables.setShadowColors(1207959552, 83886079);
        drawables.shadowRadius = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.shadowOffset = 0.0f;
        drawables.strokeWidth = AndroidUtilities.dp(0.67f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(0.67f);
        return drawables;
    }

    public static DefaultGlassColors createSquareBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // Same fill and stroke as createPill, but with a 4 dp shadow radius instead of 3.5 dp and
        // a different shadow color.
        drawables.effect = new GlassEffect(4);
        drawables.setFillColors(1157627903, 0);
        drawables.setStrokeColors(587202559, 0);
        drawables.setShadowColors(637534208, 0);
        drawables.shadowRadius = AndroidUtilities.dp(4.0f);
        drawables.shadowOffset = 0.0f;
        drawables.strokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(2.0f / 3.0f);
        return drawables;
    }

    public static DefaultGlassColors createBigButton(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // The shadow offset of 7/3, about 2.333 dp, and the 8 dp radius are the largest shadow
        // values among these methods.
        drawables.effect = new EffectSelector(29);
        drawables.setFillColors(-1, 553648127);
        drawables.setStrokeColors(-1, 352321535);
        drawables.setShadowColors(372454195, 0);
        drawables.shadowRadius = AndroidUtilities.dp(8.0f);
        drawables.shadowOffset = AndroidUtilities.dp(7.0f / 3.0f);
        drawables.strokeWidth = AndroidUtilities.dp(0.55f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(0.55f);
        return drawables;
    }

    // Solves for the color which, drawn with this alpha over the first color, gives the second one.
    public static int blendColors(float alpha, int foreground, int background) {
        // Only the red, green and blue channels of the inputs are read; their alpha is ignored.
        // alpha first passes through MathUtils.clamp with bounds 0 and 1. At 0 any color would
        // vanish, so transparent is returned; at 1 the result must be the background itself, made
        // opaque.
        alpha = MathUtils.clamp(alpha, 0.0f, 1.0f);
        if (alpha <= 0.0f)
            return Color.argb(0, 0, 0, 0);
        if (alpha >= 1.0f)
            return Color.argb(255, Color.red(background), Color.green(background), Color.blue(background));

        int fr = Color.red(foreground);
        int fg = Color.green(foreground);
        int fb = Color.blue(foreground);
        int br = Color.red(background);
        int bg = Color.green(background);
        int bb = Color.blue(background);
        float inv = 1.0f - alpha;
        // Each channel solves b = a·c + (1 − a)·f for c. For example, a = 0.5, foreground red 100
        // and background red 150 give (150 − 50) / 0.5 = 200. A foreground of 200 and a background
        // of 50 would give −100, which is handed to clampInt with bounds 0 and 255. The alpha byte
        // is round(0.5 × 255) = 128.
        int nr = MathUtils.clampInt(Math.round((br - (inv * fr)) / alpha), 0, 255);
        int ng = MathUtils.clampInt(Math.round((bg - (inv * fg)) / alpha), 0, 255);
        int nb = MathUtils.clampInt(Math.round((bb - (inv * fb)) / alpha), 0, 255);
        int na = MathUtils.clampInt(Math.round(alpha * 255.0f), 0, 255);
        return Color.argb(na, nr, ng, nb);
    }

    public static DefaultGlassColors createChipBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        drawables.effect = new EffectSelector(26);
        drawables.setFillColors(285212672, 117440511);
        drawables.setStrokeColors(536870912, 301989887);
        drawables.setShadowColors(536870912, 83886079);
        drawables.shadowRadius = AndroidUtilities.dp(2.667f);
        drawables.shadowOffset = AndroidUtilities.dp(0.85f);
        drawables.strokeWidth = AndroidUtilities.dp(0.4f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(0.4f);
        return drawables;
    }

    public static ThemedGlassColors createCustomBackground(ThemeResourcesProvider resourcesProvider) {
        // The provider fills both constructor arguments. As in createSecondaryBackground, no
        // shadow radius or offset is set.
        ThemedGlassColors drawables = new ThemedGlassColors(resourcesProvider, resourcesProvider);
        drawables.effect = new ThemedGlassEffect(2, resourcesProvider);
        drawables.setFillColors(-1, 553648127);
        drawables.setStrokeColors(-1, 352321535);
        drawables.setShadowColors(536870912, 0);
        drawables.strokeWidth = AndroidUtilities.dp(0.55f);
        drawables.innerStrokeWidth = AndroidUtilities.dp(0.55f);
        return drawables;
    }

    public static DefaultGlassColors createEmptyBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        // All colors and sizes are zero. createNoneBackground is the same except that its effect
        // is ThemedGlassEffect(1), which also receives the provider.
        drawables.effect = new GlassEffect(9);
        drawables.setFillColors(0, 0);
        drawables.setStrokeColors(0, 0);
        drawables.setShadowColors(0, 0);
        drawables.shadowRadius = 0.0f;
        drawables.shadowOffset = 0.0f;
        drawables.strokeWidth = 0.0f;
        drawables.innerStrokeWidth = 0.0f;
        return drawables;
    }

    public static DefaultGlassColors createNoneBackground(ThemeResourcesProvider resourcesProvider) {
        DefaultGlassColors drawables = new DefaultGlassColors(resourcesProvider);
        drawables.effect = new ThemedGlassEffect(1, resourcesProvider);
        drawables.setFillColors(0, 0);
        drawables.setStrokeColors(0, 0);
        drawables.setShadowColors(0, 0);
        drawables.shadowRadius = 0.0f;
        drawables.shadowOffset = 0.0f;
        drawables.strokeWidth = 0.0f;
        drawables.innerStrokeWidth = 0.0f;
        return drawables;
    }
}
