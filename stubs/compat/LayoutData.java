// Stands in for androidx.core's oldest bar controller: decor system-UI flags; light navigation icons need API 26.
package compat;

import android.view.View;
import android.view.Window;

import display.WindowBarsController;

public class LayoutData implements WindowBarsController {
    public final Window window;

    public LayoutData(Window window) {
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlag(light, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        // Below API 26 the navigation bar has no light appearance.
    }

    public void setFlag(boolean on, int flag) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
