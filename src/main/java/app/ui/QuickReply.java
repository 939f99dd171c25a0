package app.ui;

public class QuickReply {
}
