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
}
