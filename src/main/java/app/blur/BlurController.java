package app.blur;

import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.os.Build;
import android.view.View;

import java.util.ArrayList;

/**
 * Blurs parts of a screen's content behind its bars (API 31+): the regions follow the anchor view
 * (the bar) and the content's scroll; TaggedDispatcher (a LayoutChangeListener) updates them on
 * layout changes and onUpdated hears of each update.
 */
public class BlurController {
    /** Applies the regions' blur to the content view. */
    public static final class Renderer {
        public final ArrayList<BlurRegion> regions = new ArrayList<>();
        public int regionCount;
        public int horizontalFactor = 5;
        public int verticalFactor = 10;
        public int maxFactor = 10;
        public float radius = 24f;
        public int insetLeft;
        public int insetTop;
        public int insetRight;
        public int insetBottom;
        public View contentView;
        public View parentView;
        public boolean reduced = true;
        public float offsetX;
        public float offsetY;
        public float appliedRadius = -1;

        /** Recomputes the blur from the regions (the strongest scaled radius wins). */
        public void refresh() {
            float strongest = 0;
            for (int i = 0; i < regionCount && i < regions.size(); i++) {
                strongest = Math.max(strongest, regions.get(i).radius / Math.max(1, regions.get(i).maxFactor) * maxFactor);
            }
            appliedRadius = regionCount == 0 ? 0 : Math.max(strongest, radius);
        }

        /** Puts the blur on the content view. */
        public void commit() {
            if (contentView == null || Build.VERSION.SDK_INT < 31) {
                return;
            }
            if (appliedRadius <= 0) {
                contentView.setRenderEffect(null);
            } else {
                contentView.setRenderEffect(RenderEffect.createBlurEffect(appliedRadius, appliedRadius, Shader.TileMode.CLAMP));
            }
            contentView.setTranslationX(-offsetX);
            if (parentView != null) {
                parentView.invalidate();
            }
        }
    }

    public final BlurState state = new BlurState();
    public Renderer renderer = new Renderer();
    public boolean enabled = true;
    public View anchorView;
    public View parentView;
    public View contentView;
    public Runnable onUpdated;
}
