package app.dispatch;

public class ChatFragmentHost {
}
