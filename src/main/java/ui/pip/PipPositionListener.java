/*
 * Spring end listener. Modes 0 and 1 save the window's settled x or y into the preferences that
 * computeBounds reads, then refresh the tracker; any other mode dismisses its target.
 */
package ui.pip;

import android.content.SharedPreferences;

import app.events.Dismissible;
import org.telegram.ui.Components.PipPreferences;
import spring.AnimatedValue;
import spring.ValueChangeListener;

public final class PipPositionListener implements ValueChangeListener {
    public final int mode;
    public final Object target;
    public PipPositionListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }
    @Override
    public final void onAnimationEnd(AnimatedValue animation, boolean canceled, float value, float velocity) {
        switch (this.mode) {
            case 0:
                // The value is saved even when the spring was canceled, because that flag is never
                // checked.
                PipController controller = (PipController) this.target;
                ((SharedPreferences) PipPreferences.getInstance().preferences).edit().putFloat("x", value).apply();
                controller.controller.tracker.refresh();
                return;
            case 1:
                PipController controller2 = (PipController) this.target;
                ((SharedPreferences) PipPreferences.getInstance().preferences).edit().putFloat("y", value).apply();
                controller2.controller.tracker.refresh();
                return;
            default:
                ((Dismissible) this.target).dismiss();
                return;
        }
    }
}
