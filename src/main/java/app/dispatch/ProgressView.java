package app.dispatch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Draws its content (a drawable, such as a rendered QR code) revealed by progress, 0 to 1. layer
 * and pendingElement are the element layer drawn over it and an element waiting to join it.
 */
public class ProgressView extends View {
    public final Object content;
    public float progress = 1f;
    public Object layer;
    public Object pendingElement;

    public ProgressView(Context context, Object content) {
        super(context);
        this.content = content;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (content instanceof Drawable) {
            Drawable drawable = (Drawable) content;
            drawable.setBounds(0, 0, getWidth(), getHeight());
            drawable.setAlpha((int) (255 * Math.max(0f, Math.min(1f, progress))));
            drawable.draw(canvas);
        }
    }
}
