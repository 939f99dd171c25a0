package org.telegram.ui;

import android.content.Context;
import android.widget.ImageView;

/** Shows the last camera frame of the round video recorder while the camera flips. */
public class CameraFrameView extends ImageView {
    public CameraFrameView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }
}
