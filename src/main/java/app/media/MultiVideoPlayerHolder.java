/*
 * Adapts video player callbacks for two kinds of target: kind 0 drives a video preview host, and
 * other kinds drive a media page state. For the preview it repeats playback unless the container
 * is set to play once, marks the first frame and redraws, and posts size changes to the UI thread.
 * For the page it fades the video view in on the first frame, and kind 1 also restarts playback on
 * two playback states. Callbacks with no branch for the current kind fall back to the base class.
 */
package app.media;

import app.media.state.MediaPageState;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.video.VideoPlayerHolderBase;
import org.telegram.ui.Wallet.AnimatorEndDispatcher;

/**
 * Video player callbacks shared by the preview host and the media page; {@code kind} selects the target.
 */
public final class MultiVideoPlayerHolder extends VideoPlayerHolderBase {
    public final int kind;
    public final Object target;

    public MultiVideoPlayerHolder(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean needRepeat() {
        switch (kind) {
            case 0:
                return !((VideoPreviewHost) target).containerView.playOnce;
            default:
                return super.needRepeat();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (this.kind) {
            case 0:
                final VideoPreviewHost host = (VideoPreviewHost) target;
                // The flag is set before invalidate so the redraw it triggers already sees the
                // first frame as rendered.
                host.firstFrameRendered = true;
                host.containerView.invalidate();
                break;
            default:
                final MediaPageState mediaPageState = (MediaPageState) target;
                // The fade runs only when a video view exists and skipFadeIn is off: alpha drops
                // to 0, then rises to 1 over 200 ms, with an end listener routed back through this
                // holder.
                if (mediaPageState.videoView != null && !mediaPageState.skipFadeIn) {
                    mediaPageState.videoView.setAlpha(0f);
                    mediaPageState.videoView.animate().alpha(1f).setListener(new AnimatorEndDispatcher(this, 12)).setDuration(200L);
                }
        }
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        switch (kind) {
            case 1:
                final MediaPageState mediaPageState = (MediaPageState) target;
                final VideoPlayerHolderBase videoPlayer = mediaPageState.videoPlayer;
                if (videoPlayer != null) {
                    // State 4 seeks to the start and plays again, state 1 just calls play, and
                    // other states do nothing; a missing player skips all of it.
                    if (playbackState == 4) {
                        videoPlayer.seekTo(0L);
                        mediaPageState.videoPlayer.play();
                    } else if (playbackState == 1) {
                        videoPlayer.play();
                    }
                }
                break;
            default:
                super.onStateChanged(playWhenReady, playbackState);
                break;
        }
    }

    @Override
    public void onVideoSizeChanged(final int w, final int h, final int unappliedRotationDegrees, final float pixelWidthHeightRatio) {
        switch (kind) {
            case 0:
                // Width, height and rotation go to a runnable posted on the UI thread; the pixel
                // ratio is not passed on.
                AndroidUtilities.runOnUIThread(new CanvasSurface(this, w, h, unappliedRotationDegrees, 0));
                break;
            default:
                super.onVideoSizeChanged(w, h, unappliedRotationDegrees, pixelWidthHeightRatio);
        }
    }
}
