// Stand-in for the media session library's wrapper of a video surface.
package o4;

import android.view.Surface;

public final class g1_2 {
    public final Surface surface;

    public g1_2(Surface surface) {
        this.surface = surface;
    }
}
