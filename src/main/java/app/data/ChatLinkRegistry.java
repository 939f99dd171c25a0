package app.data;

/** The latest list of closed chats; value is replaced as a whole when the list changes. */
public final class ChatLinkRegistry {
    public volatile Object value;
}
