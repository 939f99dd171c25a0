package org.telegram.messenger;

/** A voice recording of the media controller. */
public class RecordingSession {
    public final MediaController controller;

    public RecordingSession(MediaController controller) {
        this.controller = controller;
    }
}
