/*
 * One render request: text is the prefix snapshot sent for rendering, and pending receives the
 * render's CallbackHolder once render returns.
 */
package app.spans;

public final class PendingEntry {

    public final String text;
    public CallbackHolder pending;

    public PendingEntry(String text) {
        this.text = text;
    }
}
