/*
 * Provides one shared cubic-bezier easing curve that animations can reuse instead of building
 * their own.
 */
package app.easing;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class Easing {
    public static final Interpolator INTERPOLATOR = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
}
