// Stands in for androidx.core's bar controller for API 30-34, which also keeps the decor's legacy light-status flag in step.
package compat;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class EdgeWindowBarsController extends TextLayout {
    public final Window window;

    public EdgeWindowBarsController(Window window) {
        super(window);
        this.window = window;
    }

    @Override
    public void setLightStatusBars(boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
