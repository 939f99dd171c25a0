package paint;

import android.content.Context;
import android.view.View;

/**
 * The canvas of the paint editor: current brush, size and colour, and the text formatter of its
 * text layer.
 */
public final class WidgetView extends View {
    public TextFormatter2 formatter;
    public Brush currentBrush = new Brush(0.25F);
    public int currentColor = 0xFFFFFFFF;

    public WidgetView(Context context) {
        super(context);
    }

    public Brush getCurrentBrush() {
        return currentBrush;
    }

    public void setBrushSize(float size) {
        currentBrush.size = size;
        invalidate();
    }

    public int getCurrentColor() {
        return currentColor;
    }

    // The painting is drawn by this view itself.
    public WidgetView getPainting() {
        return this;
    }

    public void setColor(Object swatch, int color, boolean apply, Object from) {
        currentColor = color;
        if (apply) invalidate();
    }
}
