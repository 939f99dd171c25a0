package app.dispatch;

public class PeerView {
}
