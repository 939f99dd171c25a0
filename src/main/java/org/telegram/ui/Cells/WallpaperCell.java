package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class WallpaperCell extends FrameLayout {
    public WallpaperCell(Context context) {
        super(context);
    }
}
