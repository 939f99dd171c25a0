package app.dispatch;

/**
 * Screen that shows a peer view.
 */
public class PeerViewOwner {
    public final PeerView peerView;

    public PeerViewOwner(PeerView peerView) {
        this.peerView = peerView;
    }
}
