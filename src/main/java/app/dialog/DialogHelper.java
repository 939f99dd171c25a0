package app.dialog;

public class DialogHelper {
}
