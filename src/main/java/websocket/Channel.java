package websocket;

public class Channel {
}
