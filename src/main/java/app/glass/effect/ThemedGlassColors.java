/*
 * Keeps the colour pairs of DefaultGlassColors but picks the light or dark slot from
 * themeProvider's isDark. With no themeProvider it falls back to the base rule: resourcesProvider
 * first, then the global theme.
 */
package app.glass.effect;

import app.glass.DefaultGlassColors;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Glass colours whose dark or light pair follows a second provider. */
public class ThemedGlassColors extends DefaultGlassColors {
    public final ThemeResourcesProvider themeProvider;

    public ThemedGlassColors(ThemeResourcesProvider resourcesProvider, ThemeResourcesProvider themeProvider) {
        super(resourcesProvider);
        this.themeProvider = themeProvider;
    }

    @Override
    public int themeIndex() {
        return themeProvider != null ? (themeProvider.isDark() ? 1 : 0) : super.themeIndex();
    }
}
