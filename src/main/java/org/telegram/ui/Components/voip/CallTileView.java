package org.telegram.ui.Components.voip;

import android.content.Context;
import android.widget.FrameLayout;

/** One tile of the call tile grid (app.tiles.TileGridLayout): a participant's view and name. */
public class CallTileView extends FrameLayout {
    public CallTileView(Context context) {
        super(context);
    }
}
