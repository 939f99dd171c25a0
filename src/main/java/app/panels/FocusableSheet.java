package app.panels;

public class FocusableSheet {
}
