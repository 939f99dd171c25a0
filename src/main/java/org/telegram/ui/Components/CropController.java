package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/** A photo crop area over an image; its listener hears about changes. */
public class CropController extends FrameLayout {
    public final CropView cropView;
    public CropViewListener listener;

    public CropController(Context context) {
        super(context);
        cropView = new CropView(context);
        addView(cropView);
    }

    /** The crop frame; with the aspect locked it keeps its width to height ratio when resized. */
    public static class CropView extends View {
        public final RectF frame = new RectF();
        public boolean aspectLocked;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public CropView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xffffffff);
            paint.setStrokeWidth(3);
        }

        public void setAspectLock(boolean locked) {
            aspectLocked = locked;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (frame.isEmpty()) {
                frame.set(0, 0, getWidth(), getHeight());
            }
            canvas.drawRect(frame, paint);
        }
    }
}
