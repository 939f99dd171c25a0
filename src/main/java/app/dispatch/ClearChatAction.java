package app.dispatch;

public class ClearChatAction {
}
