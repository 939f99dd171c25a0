/*
 * Mutable state shared by the filter helpers: createFilterCanvas fills renderNode and the offsets,
 * and drawFilteredNode replays that node onto canvas.
 */
package org.telegram.utils.twidget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import app.telemetry.Supplier2;

public final class RenderTarget {
    public Object renderNode;
    public Canvas canvas;
    public Bitmap bitmap;
    public int offsetX;
    public int offsetY;
    public final Matrix matrix = new Matrix();
    public Supplier2 effectParams;
    public int saveCount;
    public float radius;
}
