package org.telegram.ui.Components;

import android.graphics.SurfaceTexture;

import analytics.EventTime;

/** Events of a VideoPlayer. */
public interface VideoPlayerDelegate {
    void onStateChanged(boolean playWhenReady, int playbackState);

    void onError(VideoPlayer player, Exception e);

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame() {
    }

    default void onRenderedFirstFrame(EventTime eventTime) {
    }

    default void onSeekStarted(EventTime eventTime) {
    }

    default void onSeekFinished(EventTime eventTime) {
    }

    default void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /** True when the delegate took the surface over and it must not be released. */
    default boolean onSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        return false;
    }
}
