package app.pages;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Header that crossfades between title and subtitle pairs as progress goes 0..1. */
public class SwitchingHeader extends FrameLayout {
    public final View[] titles = new View[2];
    public final View[] subtitles = new View[2];
    public float progress;

    public SwitchingHeader(Context context) {
        super(context);
    }
}
