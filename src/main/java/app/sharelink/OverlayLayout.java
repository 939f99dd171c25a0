/*
 * RecyclerListView that lets callers paint under and over its children through two optional canvas
 * consumers, and flags when its first layout has happened.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Canvas;

import drawing.CanvasCallback;
import drawing.CanvasOverlay;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.RecyclerListView;

public final class OverlayLayout extends RecyclerListView {

    public OverlayLayout(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public java.util.function.Consumer afterOverlay;

    public java.util.function.Consumer beforeOverlay;

    // Set once the list has been laid out, so its scroll figures mean something.
    public boolean ready;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ready = true;
    }
    
    @Override
    public final void dispatchDraw(Canvas canvas) {
        int i2 = -1;
        // An offscreen layer is opened only when afterOverlay is set, so that overlay is
        // composited with the children inside the layer; otherwise i2 stays -1 and no restore
        // happens.
        if (afterOverlay != null) {
            i2 = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), null);
        }
        if (beforeOverlay != null) {
            beforeOverlay.accept(canvas);
        }
        super.dispatchDraw(canvas);
        if (afterOverlay != null) {
            afterOverlay.accept(canvas);
            canvas.restoreToCount(i2);
        }
    }

}
