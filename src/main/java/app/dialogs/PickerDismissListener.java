package app.dialogs;

public class PickerDismissListener {
}
