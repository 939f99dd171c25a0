package app.drawable;

import android.graphics.drawable.Drawable;

/** A drawable whose frames are scheduled through its callback. */
public abstract class AnimatedFrameDrawable extends Drawable {
}
