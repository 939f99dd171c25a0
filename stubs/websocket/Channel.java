// Stands in for the websocket library's connection channel (its state lock).
package websocket;

public class Channel {
    public final Object lock = new Object();
}
