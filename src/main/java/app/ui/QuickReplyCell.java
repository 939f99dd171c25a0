package app.ui;

public class QuickReplyCell {
}
