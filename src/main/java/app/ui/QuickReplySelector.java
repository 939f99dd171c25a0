package app.ui;

public class QuickReplySelector {
}
