package app.dispatch;

/**
 * Told when a chat panel got a new size.
 */
public interface ChatListener {
    void onSizeChanged(int width, int height);
}
