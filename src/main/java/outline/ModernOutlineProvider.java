package outline;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * From Android 8 the outline follows the view's background shape; without a background it is the
 * plain bounds.
 */
public final class ModernOutlineProvider extends ViewOutlineProvider {
    public final Object owner;

    public ModernOutlineProvider(Object owner) {
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.getOutline(outline);
        } else {
            outline.setRect(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
