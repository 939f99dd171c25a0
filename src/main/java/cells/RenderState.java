package cells;

import android.view.View;

/**
 * An item waiting to be bound: its renderer, adapter position and data.
 */
public final class RenderState {
    public final Renderer renderer;
    public final int position;
    public final Object item;

    public RenderState(Renderer renderer, int position, Object item) {
        this.renderer = renderer;
        this.position = position;
        this.item = item;
    }

    public interface Renderer {
        void bindItem(Object parent, int position, Object item, View view, float x, float y, ViewState state,
                boolean animated, boolean first, boolean last, boolean selected);
    }
}
