/*
 * Applies four animators to one call tile view; each animator carries an id that onAnimationUpdate
 * switches on. Ids 1 and 2 set X and Y translation. Id 0 sets scale and visibility. Ids 0 and 3
 * both recompute alpha from the alpha and scale values together. After every update, whatever its
 * id, the callback runs when it is set.
 */
package app.tiles;

import android.view.View;

import app.animation.AnimatedFloat;
import app.animation.AnimationListener;
import app.animation.FloatAnimator;
import app.cyrimex.Callback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.voip.CallTileView;

public final class TileAnimState implements AnimationListener {
    public final CallTileView view;
    public final FloatAnimator translationXAnimator = new FloatAnimator(1, this, BezierInterpolator.h, 350L);
    public final FloatAnimator translationYAnimator = new FloatAnimator(2, this, BezierInterpolator.h, 350L);
    public final AnimatedFloat scaleAnimator = new AnimatedFloat(0, this, BezierInterpolator.h, 350L, true);
    public final AnimatedFloat alphaAnimator = new AnimatedFloat(3, this, BezierInterpolator.h, 350L, true);
    public final Callback callback;
    /**
     * Whether the tile takes a slot in TileGridLayout; setTileVisible flips it, and relayout
     * passes it to scaleAnimator.set.
     */
    public boolean visible = true;

    public TileAnimState(CallTileView view, Callback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(int id, float value, float velocity, FloatAnimator animator) {
        CallTileView view = this.view;
        FloatAnimator translationXAnimator = this.translationXAnimator;
        if (id == 1) {
            view.setTranslationX(translationXAnimator.value);
        }
        FloatAnimator translationYAnimator = this.translationYAnimator;
        if (id == 2) {
            view.setTranslationY(translationYAnimator.value);
        }
        AnimatedFloat alphaAnimator = this.alphaAnimator;
        AnimatedFloat scaleAnimator = this.scaleAnimator;
        if (id == 0) {
            // Alpha is the alpha value lerped from 0.5 to 1, then multiplied by the scale value:
            // alpha 0 with scale 1 gives 0.5, and alpha 1 with scale 0.5 also gives 0.5.
            view.setAlpha(AndroidUtilities.lerp(0.5f, 1.0f, alphaAnimator.value) * scaleAnimator.value);
            // Scale runs from 0.3 at value 0 to 1 at value 1, so value 0.5 gives 0.65; at exactly
            // 0 the view is set GONE instead.
            view.setScaleX(AndroidUtilities.lerp(0.3f, 1.0f, value));
            view.setScaleY(AndroidUtilities.lerp(0.3f, 1.0f, value));
            view.setVisibility(value > 0.0f ? View.VISIBLE : View.GONE);
        }
        if (id == 3) {
            view.setAlpha(AndroidUtilities.lerp(0.5f, 1.0f, alphaAnimator.value) * scaleAnimator.value);
        }
        Callback callback = this.callback;
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    public final void onAnimationEnd(float value, int id) {
    }
}
