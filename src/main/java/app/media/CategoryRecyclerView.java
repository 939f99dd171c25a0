/*
 * A RecyclerListView that clips child drawing to the horizontal band between clipTop and
 * clipBottom when that band is non-empty; scrollTo stops any fling, jumps to a position, then
 * shifts by a pixel offset.
 */
package app.media;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.ui.Components.RecyclerListView;

/** The chooser grid; rows are drawn only between clipTop and clipBottom. */
public class CategoryRecyclerView extends RecyclerListView {
    public boolean denseLayout;
    public float clipTop;
    public float clipBottom;

    public CategoryRecyclerView(Context context) {
        super(context, null);
    }

    public static void scrollTo(CategoryRecyclerView list, int position, int offset) {
        // Stopping first keeps an ongoing fling from moving the list after the jump.
        list.stopScroll();
        list.scrollToPosition(position);
        list.scrollBy(0, offset);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // An empty or inverted band, such as the default 0 and 0, draws unclipped.
        if (clipBottom > clipTop) {
            canvas.save();
            canvas.clipRect(0, clipTop, getWidth(), clipBottom);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}
