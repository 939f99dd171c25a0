package app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Thin bar across the top of a web page showing how much of it has loaded. */
public final class ProgressView extends View {
    private final Paint paint = new Paint();
    public float loadProgress;

    public ProgressView(Context context, int color) {
        super(context);
        paint.setColor(color);
    }

    public final void setLoadProgress(float progress) {
        loadProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * Math.max(0f, Math.min(1f, loadProgress)), getHeight(), paint);
    }
}
