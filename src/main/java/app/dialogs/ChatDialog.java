package app.dialogs;

public class ChatDialog {
}
