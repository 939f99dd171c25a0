/*
 * Glass colour provider that reads its tint from Theme by colorKey through the given resources
 * provider on each call, so it tracks theme changes. It reports zero for shadow colour, radius and
 * offset, and the inherited getBackgroundColor returns the same theme colour.
 */
package app.glass;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Glass colours from one theme colour key, without a shadow. */
public class ResourceSource implements GlassColorProvider {
    public final int colorKey;
    public final ThemeResourcesProvider resourcesProvider;

    public ResourceSource(int colorKey, ThemeResourcesProvider resourcesProvider) {
        this.colorKey = colorKey;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public int getTintColor() {
        return Theme.getColor(colorKey, resourcesProvider);
    }

    @Override
    public int getShadowColor() {
        // 0 is fully transparent in ARGB.
        return 0;
    }

    @Override
    public float getShadowRadius() {
        return 0;
    }

    @Override
    public float getShadowOffset() {
        return 0;
    }
}
