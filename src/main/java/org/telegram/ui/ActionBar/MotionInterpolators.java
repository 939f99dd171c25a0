/*
 * Holds shared animation curves; DEFAULT is a cubic Bezier easing curve from 0 to 1.
 */
package org.telegram.ui.ActionBar;

import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/** Shared animation curves. */
public class MotionInterpolators {
    public static final Interpolator DEFAULT = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
}
