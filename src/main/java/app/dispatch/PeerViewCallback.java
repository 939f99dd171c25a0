package app.dispatch;

public class PeerViewCallback {
}
