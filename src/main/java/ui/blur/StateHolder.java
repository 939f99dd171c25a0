/*
 * Lets a PaintValue keep the GlassDrawable ViewStateBinder built for it.
 */
package ui.blur;

import app.shadow.GlassDrawable;

public interface StateHolder {
    GlassDrawable getState();
    void setState(GlassDrawable state);
}
