package app.dialogs;

public class LayoutUtils {
}
