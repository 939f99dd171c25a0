package app.dialogs;

public class LinkedChatDialog {
}
