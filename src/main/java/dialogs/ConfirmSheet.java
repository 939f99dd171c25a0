package dialogs;

public class ConfirmSheet {
}
