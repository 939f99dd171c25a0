package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

/** One tile of the call tile grid (app.tiles.TileGridLayout): a participant's view and name. */
public class q2_2 extends FrameLayout {
    public q2_2(Context context) {
        super(context);
    }
}
