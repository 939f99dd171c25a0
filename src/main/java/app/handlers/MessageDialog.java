package app.handlers;

public class MessageDialog {
}
