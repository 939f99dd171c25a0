// Stands in for androidx.core's WindowInsetsControllerCompat: light or dark bar icons, per API level.
package display;

public interface WindowBarsController {
    void setLightStatusBars(boolean light);

    void setLightNavigationBars(boolean light);
}
