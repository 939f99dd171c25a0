package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/** A view whose host paints a colour over it. */
public class OverlayView extends View {
    public int overlayColor;

    public OverlayView(Context context) {
        super(context);
    }

    public static void drawOverlay(OverlayView view, Canvas canvas) {
        if (view.overlayColor != 0) {
            canvas.drawColor(view.overlayColor);
        }
    }
}
