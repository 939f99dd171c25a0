package org.telegram.messenger.voip;

/** The camera of a video call. */
public class VideoCapturerDevice {
    public boolean paused;

    /** Pauses or resumes capturing. */
    public static void a(VideoCapturerDevice device, boolean pause) {
        device.paused = pause;
    }
}
