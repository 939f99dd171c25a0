package dispatch;

/**
 * A request a web page made, handed to the web view controller.
 */
public final class PendingRequest {
    public final String url;

    public PendingRequest(String url) {
        this.url = url;
    }
}
