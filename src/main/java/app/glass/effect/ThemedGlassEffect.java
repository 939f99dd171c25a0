package app.glass.effect;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A glass effect that follows the theme of its provider. */
public class ThemedGlassEffect extends GlassEffect {
    public final ThemeResourcesProvider resourcesProvider;

    public ThemedGlassEffect(int kind, ThemeResourcesProvider resourcesProvider) {
        super(kind);
        this.resourcesProvider = resourcesProvider;
    }
}
