package org.telegram.messenger;

/** Reports a voice recording to the media controller. */
public class VoiceRecordingDelegate {
    public final MediaController mediaController;

    public VoiceRecordingDelegate(MediaController mediaController) {
        this.mediaController = mediaController;
    }
}
