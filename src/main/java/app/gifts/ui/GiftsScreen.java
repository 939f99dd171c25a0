package app.gifts.ui;

import android.widget.FrameLayout;

/** Screen listing gifts; notices show in its container. */
public class GiftsScreen {
    public final FrameLayout container;

    public GiftsScreen(FrameLayout container) {
        this.container = container;
    }
}
