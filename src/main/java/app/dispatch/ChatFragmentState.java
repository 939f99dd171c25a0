package app.dispatch;

/**
 * Whether a chat screen is the active one; update() tells its listener.
 */
public final class ChatFragmentState {
    public boolean active;
    public Runnable listener;

    public void update() {
        if (listener != null) {
            listener.run();
        }
    }
}
