package app.layout;

import android.view.View;

/** A view whose size changes redraw its host (and the host's parent when asked). */
public class SizeCache {
    public final View hostView;
    public boolean invalidateGrandparent;

    public SizeCache(View hostView) {
        this.hostView = hostView;
    }
}
