package org.telegram.ui.Components;

/** Playback state of a media view as its host sees it. */
public interface PlaybackEventListener {
    void onPaused();

    void onResumed();

    boolean isPaused();

    /** True when the progress update at this position should be skipped (e.g. while seeking). */
    boolean shouldSkipProgress(float progress);

    /** The media should be reloaded from its source. */
    void onRefresh();

    void onVisibilityChanged(boolean visible);

    void onAttached();
}
