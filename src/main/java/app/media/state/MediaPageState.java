package app.media.state;

import android.view.View;

import org.telegram.messenger.video.VideoPlayerHolderBase;

/** A media page with an inline video: its view, player and whether to skip the fade-in. */
public class MediaPageState {
    public View videoView;
    public VideoPlayerHolderBase videoPlayer;
    public boolean skipFadeIn;
    /** The video frame changed and the page must redraw it. */
    public boolean dirty;

    /** Redraws the page's video view; dirty is cleared once it drew. */
    public void invalidate() {
        if (videoView != null) {
            videoView.invalidate();
        }
    }
}
