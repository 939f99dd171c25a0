package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.RectF;

/** Draws over a region of a view: at (x, y) inside rect, with a progress, alpha and animation flag. */
public interface Overlay {
    void drawOverlay(Canvas canvas, RectF rect, float x, float y, float progress, int alpha, boolean animated);
}
