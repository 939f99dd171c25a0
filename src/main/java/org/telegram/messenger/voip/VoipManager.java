package org.telegram.messenger.voip;

/** The timeout of a pending query: it runs the action unless cancelled first. */
public class VoipManager implements Runnable {
    public final Runnable onTimeout;
    public boolean cancelled;

    public VoipManager(Runnable onTimeout) {
        this.onTimeout = onTimeout;
    }

    @Override
    public void run() {
        if (!cancelled && onTimeout != null) {
            onTimeout.run();
        }
    }
}
