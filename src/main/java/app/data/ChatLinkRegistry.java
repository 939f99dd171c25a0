package app.data;

public class ChatLinkRegistry {
}
