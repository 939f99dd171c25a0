package app.effects;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.RenderEffect;

/** The colour effect put on top of a glass blur (a light saturation boost). */
public final class EffectSource {

    public static RenderEffect createEffect() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(1.4f);
        return RenderEffect.createColorFilterEffect(new ColorMatrixColorFilter(matrix));
    }
}
