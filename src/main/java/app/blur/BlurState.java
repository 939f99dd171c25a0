package app.blur;

import android.graphics.RectF;

/**
 * The blur settings of the app (whether blur is on) and of one screen: its level (0 = reduced blur
 * on weak devices), the scroll offset of the blurred content and the areas to blur.
 */
public final class BlurState {
    private static final BlurState global = new BlurState();

    /** The areas one layout pass blurs: a top bar and a bottom bar of the content. */
    public static final class Regions {
        public final RectF[] rects = {new RectF(), new RectF()};
        public int count;

        /** The top bar ends at top, the bottom bar starts at bottom; width is the content's. */
        public void setBounds(float top, int width, float bottom) {
            rects[0].set(0, 0, width, Math.max(0, top));
            rects[1].set(0, bottom, width, bottom + Math.max(0, top));
            count = top > 0 ? 2 : 0;
        }

        public RectF getRect(int index) {
            return rects[index];
        }
    }

    public boolean enabled = true;
    public int level = 1;
    public float offsetX;
    public float offsetY;

    public static BlurState current() {
        return global;
    }

    public Regions createRegions() {
        return new Regions();
    }
}
