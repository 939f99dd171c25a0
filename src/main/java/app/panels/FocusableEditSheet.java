package app.panels;

public class FocusableEditSheet {
}
