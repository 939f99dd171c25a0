package app.dispatch;

public class ChatFragmentState {
}
