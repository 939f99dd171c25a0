package app.dispatch;

/**
 * A page that shows a fragment's content.
 */
public class PeerPage {
    public final Object content;

    public PeerPage(Object content) {
        this.content = content;
    }
}
