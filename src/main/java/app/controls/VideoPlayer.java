package app.controls;

import android.view.View;

/** Progress of a video control's animation and the view drawing it. */
public class VideoPlayer {
    public final View view;
    public float progress;

    public VideoPlayer(View view) {
        this.view = view;
    }
}
