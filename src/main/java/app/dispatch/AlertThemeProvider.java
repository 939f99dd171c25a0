package app.dispatch;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ThemeDelegate;

/**
 * Colours of a progress alert: the app theme's, dark when the current theme is.
 */
public final class AlertThemeProvider extends ThemeDelegate {
    public AlertThemeProvider() {
        dark = Theme.currentTheme != null && Theme.currentTheme.isDark();
    }
}
