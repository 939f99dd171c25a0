package handlers;

import org.telegram.messenger.MediaEvent;

import java.nio.ShortBuffer;
import java.util.ArrayList;

/** Receives the media events fired while something plays. */
public interface EventHandler {
    void onEventFired(MediaEvent event);

    void onMediaStateChanged(int index, boolean notify, boolean animated, int from, int to, long time, boolean silent, boolean scheduled, long endTime);

    void onMessageBatch(ArrayList messages, CharSequence filter, boolean first, int fromId, int startTime, long endTime, boolean last, long messageId);

    void onPayload(Object payload);

    /** Mixes the samples of in (two to one) into out. */
    void mixBuffers(ShortBuffer in, int inOffset, ShortBuffer out, int outOffset);
}
