package app.cyrimex;

public class DialogHolder extends org.telegram.ui.ActionBar.BottomSheet {
}
