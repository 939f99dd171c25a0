package app.dispatch;

public class PeerViewOwner {
}
