package transitions;

import android.animation.Animator;
import android.widget.ImageView;

/**
 * Two image views crossfaded into each other: the front one shown, the back one faded in next.
 */
public final class ImageCrossfader {
    public ImageView front;
    public ImageView back;
    public Animator animator;
}
