package app.dialogs;

public class OptionsDialog {
}
