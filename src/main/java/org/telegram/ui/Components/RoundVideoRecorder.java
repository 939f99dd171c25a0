package org.telegram.ui.Components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.CameraFrameView;

/**
 * The round video recorder: its camera view (x) flips when the camera switches; N shows the last
 * frame (F0) during the flip; E0 counts flips so stale animations are ignored.
 */
public class RoundVideoRecorder extends FrameLayout {
    public final View x;
    public final CameraFrameView N;
    public ValueAnimator n0;
    public int E0;
    public boolean y0;
    public boolean z0;
    public boolean A0;
    public boolean B0;
    public boolean C0;
    public long D0;
    public Bitmap F0;

    public RoundVideoRecorder(Context context, View cameraView, CameraFrameView frameView) {
        super(context);
        x = cameraView;
        N = frameView;
        addView(cameraView);
        addView(frameView);
    }

    /** Shows (or hides) the camera preview. */
    public void A(boolean visible) {
        x.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /** Redraws the recorder while the flip runs. */
    public void D() {
        invalidate();
        x.invalidate();
    }
}
