package app.media;

/** Playback events of an inline player. */
public interface PlaybackCallbacks {
    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onSeekTo(long position);

    void onTimeUpdate(long time);

    void onVolumeChanged(float volume);

    void onSpeedChanged(float speed);

    void onFrameDropped(int count, long elapsed);

    void onSeekRequested(long position, boolean fromUser);

    void onVisibilityChanged(boolean visible);

    void onCancel();

    void onReset();

    void clear();

    /** The video surface's transform: zoom, scale, rotation, translation and offset. */
    void onZoom(float value);

    void onScale(float value);

    void onRotate(float angle);

    void onTranslate(float value);

    void onOffsetChanged(float offset);
}
