package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** A photo in the attach grid; its tag is its position in the grid. */
public class AttachPhotoCell extends FrameLayout {
    public final ImageView imageView;

    public AttachPhotoCell(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
