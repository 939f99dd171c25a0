package app.dispatch;

public class ChatInputState {
}
