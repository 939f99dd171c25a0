package app.dispatch;

/**
 * A window floating over other apps, which back closes when no activity of the app is open.
 */
public interface FloatingWindow {
    void closeWindow();
}
