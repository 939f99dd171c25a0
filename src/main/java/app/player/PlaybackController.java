package app.player;

import app.media.MediaEvent;

/** Reacts to the events of the media that plays (TaskRunnable 23 delivers them on the UI thread). */
public interface PlaybackController {
    void onMediaEvent(MediaEvent event);
}
