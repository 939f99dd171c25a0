package app.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A view with an animated progress drawn by progressView. */
public class AnimatedView extends FrameLayout {
    public View progressView;
    public float progress;

    public AnimatedView(Context context) {
        super(context);
    }
}
