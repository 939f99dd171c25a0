package handlers;

import org.telegram.messenger.MediaEvent;

/** Receives the media events fired while something plays. */
public interface EventHandler {
    void onEventFired(MediaEvent event);
}
