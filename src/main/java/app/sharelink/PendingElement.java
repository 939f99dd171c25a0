package app.sharelink;

import android.graphics.drawable.Drawable;

/** An element waiting to join an element layer: what it draws and where. */
public final class PendingElement {
    public final Drawable drawable;
    public final float x;
    public final float y;

    public PendingElement(Drawable drawable, float x, float y) {
        this.drawable = drawable;
        this.x = x;
        this.y = y;
    }
}
