package app.events;

import audio.recorder.AudioRecordingSession;

/**
 * Listener of the player that plays back a voice recording; kind 2 stops the session's monitoring
 * when playback ends (state 4).
 */
public final class StateListener {
    public final Object owner;
    public final int kind;

    public StateListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onPlaybackStateChanged(int state) {
        if (state == 4) {
            ((AudioRecordingSession) owner).stopMonitoring();
        }
    }
}
