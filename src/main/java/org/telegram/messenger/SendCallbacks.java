package org.telegram.messenger;

/** Callbacks of sending. */
public class SendCallbacks {
    /** Hears whether messages were sent. */
    public interface Listener {
        void onSent(boolean success);
    }
}
