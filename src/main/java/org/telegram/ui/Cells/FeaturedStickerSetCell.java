package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class FeaturedStickerSetCell extends FrameLayout {
    public FeaturedStickerSetCell(Context context) {
        super(context);
    }
}
