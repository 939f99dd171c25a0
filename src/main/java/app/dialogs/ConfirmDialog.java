package app.dialogs;

public class ConfirmDialog {
}
