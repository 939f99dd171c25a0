package app.chats;

public class ChatCallback {
}
