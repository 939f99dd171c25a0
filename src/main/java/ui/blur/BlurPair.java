/*
 * Chooses BlurLayer settings from RenderSettings and holds the resulting layers together with a
 * root node and a clip rectangle snapped to a 16 pixel grid. With glass enabled there are two
 * layers, a glass layer at divisor 4 with a 6 dp blur and a blur layer at divisor 8 with 38.34 dp;
 * otherwise glassLayer is null. chainEffects decides whether the EffectSource effect is chained
 * onto the level 0 blur or set on a separate level 1 node, which is why the non-chained layers use
 * one iteration.
 */
package ui.blur;

import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.RenderNode;

import app.effects.EffectSource;
import org.telegram.messenger.AndroidUtilities;

public final class BlurPair {
    public final BlurLayer blurLayer;
    public final BlurLayer glassLayer;
    public final RenderNode rootNode = SandboxBackendApi.createNode();
    public long lastUpdate;
    /**
     * Filled by snapClip.
     */
    public final Rect clipBounds = new Rect();

    public BlurPair(RenderSettings settings) {
        if (settings.glassEnabled) {
            if (settings.chainEffects) {
                // Zero iterations with forceGlass true still gives the glass layer separate up
                // nodes.
                BlurLayer layer = new BlurLayer(settings, "glass", 0, true);
                glassLayer = layer;
                layer.widthDiv = 4;
                layer.heightDiv = 4;
                layer.setBlurChain(AndroidUtilities.dpf(6.0f), EffectSource.createEffect());
            } else {
                BlurLayer layer = new BlurLayer(settings, "glass", 1, true);
                glassLayer = layer;
                layer.widthDiv = 4;
                layer.heightDiv = 4;
                layer.setBlur(AndroidUtilities.dpf(6.0f));
                layer.setEffect(EffectSource.createEffect());
            }

            // Zero iterations without forceGlass makes this layer share its down and up nodes.
            BlurLayer layer = new BlurLayer(settings, "blur", 0, false);
            blurLayer = layer;
            layer.widthDiv = 8;
            layer.heightDiv = 8;
            layer.setBlur(AndroidUtilities.dpf(38.34f));
        } else {
            if (settings.chainEffects) {
                BlurLayer layer = new BlurLayer(settings, "blur", 0, false);
                blurLayer = layer;
                // translateNodes raises the divisor from 8 to 16 on both axes.
                int div = settings.translateNodes ? 16 : 8;
                layer.widthDiv = settings.translateNodes ? 16 : 8;
                layer.heightDiv = div;
                layer.setBlurChain(AndroidUtilities.dpf(40.0f), EffectSource.createEffect());
                glassLayer = null;
            } else {
                BlurLayer layer = new BlurLayer(settings, "blur", 1, false);
                blurLayer = layer;
                layer.widthDiv = 8;
                layer.heightDiv = 8;
                layer.setBlur(AndroidUtilities.dpf(40.0f));
                layer.setEffect(EffectSource.createEffect());
                glassLayer = null;
            }
        }
    }

    // Snaps the bounds outward to a 16 pixel grid.
    public static void snapClip(BlurPair state, RectF bounds) {
        // Rounds left and top down to a multiple of 16 and pushes right and bottom up. Left 37
        // becomes 32 and right 37 becomes 48, while a right edge already on the grid, such as 48,
        // still grows to 64.
        Rect clip = state.clipBounds;
        clip.left = Math.round(bounds.left - bounds.left % 16.0f);
        clip.top = Math.round(bounds.top - bounds.top % 16.0f);
        clip.right = Math.round(16.0f - bounds.right % 16.0f + bounds.right);
        clip.bottom = Math.round(16.0f - bounds.bottom % 16.0f + bounds.bottom);
    }
}
