// Stands in for androidx.core's bar controller for API 35+: the window's insets controller, light appearance bits.
package compat;

import android.view.Window;
import android.view.WindowInsetsController;

import display.WindowBarsController;

public class TextLayout implements WindowBarsController {
    public final WindowInsetsController controller;

    public TextLayout(Window window) {
        controller = window.getInsetsController();
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(light, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }

    public void setAppearance(boolean on, int mask) {
        controller.setSystemBarsAppearance(on ? mask : 0, mask);
    }
}
