package app.ui;

public class BusinessChatFragment {
}
