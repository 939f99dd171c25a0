package app.dispatch;

public class PeerPage {
}
