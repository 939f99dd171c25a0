package app.dispatch;

public class ChatListener {
}
