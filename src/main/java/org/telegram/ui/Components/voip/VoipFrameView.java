package org.telegram.ui.Components.voip;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A call's video view. While the video is paused or switching, the last frame, blurred, is shown
 * over it ({@link #showBlurredFrame}) and fades out when video comes back.
 */
public class VoipFrameView extends FrameLayout {
    public final ImageView blurredStub;
    public Bitmap blurredFrame;

    public VoipFrameView(Context context) {
        super(context);
        blurredStub = new ImageView(context);
        blurredStub.setScaleType(ImageView.ScaleType.CENTER_CROP);
        blurredStub.setVisibility(GONE);
        addView(blurredStub, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showBlurredFrame(Bitmap frame) {
        blurredFrame = frame;
        blurredStub.setImageBitmap(frame);
        blurredStub.setAlpha(1f);
        blurredStub.setVisibility(VISIBLE);
        blurredStub.bringToFront();
    }
}
