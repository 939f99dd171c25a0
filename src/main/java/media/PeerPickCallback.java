package media;

public class PeerPickCallback {
}
