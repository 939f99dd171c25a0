// Stands in for androidx.core's bar controller for API 26-29: decor system-UI flags for both bars.
package compat;

import android.view.View;
import android.view.Window;

public final class LegacyWindowBarsController extends LayoutData {
    public LegacyWindowBarsController(Window window) {
        super(window);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
