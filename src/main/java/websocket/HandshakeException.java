package websocket;

public class HandshakeException {
}
