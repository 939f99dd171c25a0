package dialogs;

public class DialogAction {
}
