/*
 * Holds mutable drawing state: a bitmap with bounds, an index array and count, size, scale, edges,
 * and flag, alpha, offset and coordinate arrays. The constructor fixes chunkSize at 16.
 */
package app.sharelink;

import android.graphics.Bitmap;
import android.graphics.Rect;

public final class RenderState {
    public final Rect bounds = new Rect();

    public Bitmap bitmap;
    public int[] indices;
    public int count;

    public int width, height;
    public float scale;

    public boolean[] dirtyFlags;
    public int left, top, right, bottom;
    public float[] offsets;
    public RenderState() {
        chunkSize = 16;
        
    }
    public boolean[] visibleFlags;
        public float[] alphas;

    public float[] xCoords;
    public float[] yCoords;

    public final int chunkSize;
}
