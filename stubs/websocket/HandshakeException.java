// Stands in for the websocket library's handshake failure (close code, reason, the side that failed).
package websocket;

public class HandshakeException extends Exception {
    public final int code;
    public final Object host;

    public HandshakeException(int code, String message, Object host) {
        super(message);
        this.code = code;
        this.host = host;
    }
}
