package org.telegram.ui.Components.voip;

import android.graphics.Bitmap;

/** Kind 0, on the UI thread: a blurred last frame is ready and the video view shows it. */
public final class FrameBlurRunnable implements Runnable {
    public final int kind;
    public final VoipFrameView view;
    public final Bitmap frame;

    public FrameBlurRunnable(int kind, VoipFrameView view, Bitmap frame) {
        this.kind = kind;
        this.view = view;
        this.frame = frame;
    }

    @Override
    public void run() {
        view.showBlurredFrame(frame);
    }
}
