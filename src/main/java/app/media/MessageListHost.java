package app.media;

public class MessageListHost {
}
