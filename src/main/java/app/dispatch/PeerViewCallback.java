package app.dispatch;

/**
 * Host a peer view reports to: it is shown or hidden with the view.
 */
public interface PeerViewCallback {
    void setVisible(boolean visible);
}
