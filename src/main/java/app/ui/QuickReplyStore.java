package app.ui;

public class QuickReplyStore {
}
